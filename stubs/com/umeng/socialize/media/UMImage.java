/*
 * Stand-in for Umeng social share's image (com.umeng.socialize.media.UMImage): an image given by its url.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
