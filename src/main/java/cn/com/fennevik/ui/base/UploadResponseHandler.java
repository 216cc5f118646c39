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
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(activity.appContext, "图片上传失败");
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        LogUtil.logVerbose("AAAAAAAAA onSuccess", s);
        if (!TextUtils.isEmpty(s)) {
            try {
                activity.uploadResult = JsonUtil.getGson().fromJson(s, UploadPicResult.class);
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
