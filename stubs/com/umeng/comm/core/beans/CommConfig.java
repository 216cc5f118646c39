/*
 * Stand-in for the Umeng community SDK's configuration (com.umeng.comm.core.beans.CommConfig): the
 * logged-in community user, the rules the requests send, the cloud type and the image loader.
 */
package com.umeng.comm.core.beans;

import com.umeng.comm.core.image.ImageLoader;

public class CommConfig {

    private static final CommConfig sConfig = new CommConfig();

    /** 当前登录社区的用户，未登录为null */
    public CommUser mLoginUser;
    /** feed标题的最大长度 */
    public int mFeedTitleLen = 30;
    public CommUser.USERNAME_RULE mUsernameRule = CommUser.USERNAME_RULE.DEFAULT;
    public CommUser.USERNAME_LEN_RULE mUsernameLenRule = CommUser.USERNAME_LEN_RULE.DEFAULT;

    private final ImageLoader mImageLoader = new ImageLoader();

    public static CommConfig getConfig() {
        return sConfig;
    }

    /**
     * 0 表示图片直接传到阿里云；这里的图片都传到社区服务器，所以不是0
     */
    public static int getCloudType() {
        return 1;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
