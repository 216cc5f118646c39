/*
 * Uploads one image file whose bytes are read through the configured image loader. For cloud type
 * 0 it posts to an external upload URL with an Authorization token, the file name, the byte size
 * and the bytes as content. Otherwise it posts the bytes as images to v2/feed/image. setImagePath
 * must be called before buildParams, or no parameters are added.
 */
package com.umeng.comm.core.nets.requests;

import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.utils.CommonUtils;

/**
 * 上传图片时候的Request，上传图片到Cloud
 * 
 */
public class UploadImageRequest extends Request<ImageResponse> {

    private String imagePath;
    private String authToken;

    /**
     * 上传图片时候的Request，上传图片到Cloud
     */
    public UploadImageRequest(String authToken) {
        super(HttpType.POST, "v2/feed/image", null);
        this.authToken = authToken;
    }

    public UploadImageRequest(String authToken,
            Listeners.FetchListener<ImageResponse> listener) {
        super(HttpType.POST, "v2/feed/image", listener);
        this.authToken = authToken;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String getUrl() {
        // 类型为0时直接上传到阿里云
        if (CommConfig.getCloudType() == 0) {
            return "https://upload.media.aliyun.com/api/proxy/upload";
        }
        return super.getUrl();
    }

    @Override
    protected void buildParams() {
        // A null or empty path adds nothing, so the request carries no image.
        if (!TextUtils.isEmpty(imagePath)) {

            if (CommConfig.getCloudType() == 0) {
                mHeaders.put("Authorization", authToken);

                String fileName = CommonUtils.getFileName(imagePath);
                mParams.put("name", fileName);
            }

            com.umeng.comm.core.image.ImageLoader imageLoader = CommConfig
                    .getConfig().getImageLoader();
            String imageUri = Uri.parse(imagePath).getPath();
            byte[] bytes = imageLoader.loadImageBytes(imageUri);
            // With zero bytes, neither size nor the file is added, although for cloud type 0 the
            // header and name are already set.
            if (bytes.length > 0) {
                // 添加参数图片大小
                if (CommConfig.getCloudType() == 0) {
                    // size is the exact byte count of the loaded image, for example 20480 for a 20
                    // KB file.
                    mParams.put("size", bytes.length);

                    RequestParams.FilePair filePair = new RequestParams.FilePair(imageUri, bytes);
                    mParams.put("content", filePair);
                } else {
                    RequestParams.FilePair filePair = new RequestParams.FilePair(imageUri, bytes);
                    mParams.put("images", filePair);
                }
            }

        }// end if isempty path
    }
}
