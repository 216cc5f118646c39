/*
 * Starts the camera, the gallery picker or the system crop screen with startActivityForResult, so
 * every result comes back to the calling activity's onActivityResult under that activity's request
 * codes. The camera path writes the photo to capture.jpg; the cropImage overload without an Intent
 * reads that same file back and crops it into captureout.jpg, so it only has input once a photo
 * has been taken. The album path instead passes the picked content URI from the result Intent into
 * crop, which writes cutout.jpg. All files sit in one external-storage directory, which imageFile
 * creates on demand.
 */
package cn.com.fennevik.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照/相册选图并调用系统剪切。
 * 请求码：1 拍照完成，2 相册选图完成，3 拍照图片剪切完成(captureout.jpg)，4 相册图片剪切完成(cutout.jpg)
 */
public class ImageCropper {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP_CAMERA = 3;
    private static final int REQUEST_CROP_ALBUM = 4;

    /**
     * Relative to the external storage root, not to app-private storage.
     */
    private static final String IMAGE_DIR = "FenneVik/image";

    /**
     * 选择图片来源
     *
     * @param position 0 拍照，1 从手机相册选择
     */
    public static void pickImage(Activity activity, int position) {
        // Any position other than 0 or 1 starts nothing and produces no result.
        if (position == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes the full-size photo into this file rather
            // than returning a thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile("capture.jpg")));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else if (position == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    /**
     * 剪切刚拍的照片，结果写入captureout.jpg
     */
    public static void cropImage(Activity activity, int aspectX, int aspectY, int outputX, int outputY) {
        crop(activity, Uri.fromFile(imageFile("capture.jpg")), imageFile("captureout.jpg"),
                aspectX, aspectY, outputX, outputY, REQUEST_CROP_CAMERA);
    }

    /**
     * 剪切从相册选择的图片，结果写入cutout.jpg
     */
    public static void cropImage(Activity activity, Intent data, int aspectX, int aspectY, int outputX, int outputY) {
        // Without a picked URI no crop is started, so no result with REQUEST_CROP_ALBUM will
        // follow.
        if (data == null || data.getData() == null) {
            return;
        }
        crop(activity, data.getData(), imageFile("cutout.jpg"),
                aspectX, aspectY, outputX, outputY, REQUEST_CROP_ALBUM);
    }

    private static void crop(Activity activity, Uri source, File output, int aspectX, int aspectY,
                             int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // Together with EXTRA_OUTPUT below, the cropped image goes to the output file instead of
        // coming back as a bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    private static File imageFile(String name) {
        // Each call rebuilds the path and creates the directory if it is missing, so the camera
        // and crop screens have somewhere to write.
        File dir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
