/*
 * Stand-in for Umeng social share's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), each with the
 * package of the client app it shares through.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** 分享所用客户端的包名 */
    public String getClientPackage() {
        return clientPackage;
    }
}
