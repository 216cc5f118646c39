/*
 * Continues a save after the picture upload. A non-empty reply is parsed with Gson into
 * UploadPicResult and stored on the activity, and then submitUpload sends the form. An empty
 * reply, a network failure or any exception dismisses the loading dialog and shows a failure
 * toast.
 */
package cn.com.fennevik.ui.base;

import android.text.TextUtils;

import cn.com.fennevik.api.me.bean.UploadPicResult;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.LoadingDialog;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class UploadResponseHandler extends TextHttpResponseHandler {

    final UploadActivity activity;

    UploadResponseHandler(UploadActivity activity) {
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
            try {
                // The try also covers submitUpload, so an exception thrown while submitting is
                // reported as a failed picture upload.
                activity.uploadResult = JsonUtil.getGson().fromJson(responseString, UploadPicResult.class);
                activity.submitUpload();
            } catch (Exception exception) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(activity.appContext, "图片上传失败");
            }
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showToast(activity.appContext, "图片上传失败");
        }
    }
}
