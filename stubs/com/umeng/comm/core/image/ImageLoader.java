/*
 * Stand-in for the Umeng community SDK's image loader (com.umeng.comm.core.image.ImageLoader): reads the
 * bytes of a local image for upload.
 */
package com.umeng.comm.core.image;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    /**
     * 读取本地图片文件的内容；读不到时返回空数组，调用方就不上传
     */
    public byte[] loadImageBytes(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            com.umeng.comm.core.utils.Log.e("ImageLoader", "读取图片失败 " + path + ": " + e);
            return new byte[0];
        }
        return out.toByteArray();
    }
}
