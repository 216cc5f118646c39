/*
 * Stand-in for the Umeng community SDK's share content (com.umeng.comm.core.beans.ShareContent), with the
 * field names the app reads: a the text, b the image, d the target url.
 */
package com.umeng.comm.core.beans;

public class ShareContent {
    /** 分享的文字 */
    public String a;
    /** 分享的图片 */
    public ImageItem b;
    /** 分享的链接 */
    public String d;
}
