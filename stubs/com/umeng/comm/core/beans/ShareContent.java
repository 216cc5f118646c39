/*
 * Stand-in for the Umeng community SDK's share content (com.umeng.comm.core.beans.ShareContent), with the
 * fields the app reads: the text, the image and the target url.
 */
package com.umeng.comm.core.beans;

public class ShareContent {
    /** 分享的文字 */
    public String mText;
    /** 分享的图片 */
    public ImageItem mImageItem;
    /** 分享的链接 */
    public String mTargetUrl;
}
