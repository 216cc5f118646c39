/*
 * Handles the reply to the cover-image upload. A non-empty body is parsed into UploadPicResult,
 * stored on AddActivity.uploadResult, and submitActivity is then called. A network failure, an
 * empty body or any exception dismisses the loading dialog and shows an upload-failed toast.
 */
package cn.com.fennevik.ui.life;

import android.text.TextUtils;

import cn.com.fennevik.api.me.bean.UploadPicResult;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.LoadingDialog;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class UploadResponseHandler extends TextHttpResponseHandler {
    final AddActivity activity;

    UploadResponseHandler(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(activity.appContext, "图片上传失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.logVerbose("AAAAAAAAA onSuccess", responseString);
        if (!TextUtils.isEmpty(responseString)) {
            // The try also covers submitActivity, so an exception thrown while sending the form is
            // reported as an upload failure. uploadResult may already be set at that point, so the
            // next publish tap skips the upload.
            try {
                activity.uploadResult = JsonUtil.getGson().fromJson(responseString, UploadPicResult.class);
                activity.submitActivity();
            } catch (Exception e) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(activity.appContext, "图片上传失败");
            }
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showToast(activity.appContext, "图片上传失败");
        }

    }
}
