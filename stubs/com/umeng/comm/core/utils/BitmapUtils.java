/*
 * Stand-in for the Umeng community SDK's bitmap helper (com.umeng.comm.core.utils.BitmapUtils).
 */
package com.umeng.comm.core.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /** 把图片压成PNG字节 */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
