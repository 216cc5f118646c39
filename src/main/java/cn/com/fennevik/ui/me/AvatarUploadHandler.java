/*
 * Handles the server's reply to an avatar upload for UserCenterActivity. On success it parses the
 * JSON body into an UploadPicResult and shows the uploaded image in the activity's head image. It
 * then sends the returned url to the user API, with the activity as callback, and pushes the local
 * image file to the community SDK through a PortraitUploadListener. An empty body, a network
 * failure or an exception in any of these steps closes the loading dialog and shows the same
 * upload-failed toast.
 */
package cn.com.fennevik.ui.me;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.com.fennevik.R;
import cn.com.fennevik.api.me.bean.UploadPicResult;
import cn.com.fennevik.common.DisplayOptions;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.LoadingDialog;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.impl.CommunityFactory;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * 描述：更换头像上传监听事件
 * 
 */
class AvatarUploadHandler extends TextHttpResponseHandler {

	final UserCenterActivity activity;

	AvatarUploadHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable t) {
		LoadingDialog.dismiss();
		ToastUtils.showToast(activity.appContext, "图片上传失败");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		if (!TextUtils.isEmpty(content)) {
			try {
				// The dialog is closed before parsing. If a later step throws, the catch closes it
				// again and shows the failure toast, even if the image display or avatar update
				// has already begun.
				LoadingDialog.dismiss();
				UploadPicResult uploadPicResult = JsonUtil.getGson().fromJson(content, UploadPicResult.class);
				// The corner radius is half of 65 dp in pixels: if dpToPx gives 130, the radius is
				// 65. An odd result loses a pixel to integer division.
				ImageLoader.getInstance().displayImage("http://sys.appserver.example/upfile/" + uploadPicResult.url, activity.headImage,
						DisplayOptions.createRoundedOptions(null, R.drawable.head_default, ScreenUtil.dpToPx(activity.appContext, 65) / 2));
				LogUtil.logVerbose("head url", uploadPicResult.url);
				activity.userApi.updateAvatar("updateAvatar", activity.user.myid, uploadPicResult.url, activity);
				// 将头像更新到社区账号中
				CommunityFactory.getCommSDK(activity.getApplicationContext())
						.updateUserProtrait(BitmapFactory.decodeFile(activity.imageFile.getAbsolutePath()), new PortraitUploadListener(this));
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
