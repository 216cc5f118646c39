/*
 * Shows and edits the signed-in user's profile: name, account, sex, birthday, location and avatar.
 * loadData fetches the full detail through MeApi. Each edit callback sends one MeApi update tagged
 * with a flag id, and onSuccess and onFailure switch on that flag to update the labels, the
 * DataStore copies and the toasts. The submitted value waits in pendingNickname, pendingSex or
 * selectedArea until success. After the detail loads, or after a name, sex or avatar change,
 * refreshUserInfo pushes the profile to the community SDK.
 */
package cn.com.fennevik.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.entrance.bean.AreaBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.api.me.bean.UserDetailBean;
import cn.com.fennevik.common.DisplayOptions;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.DateUtil;
import cn.com.fennevik.util.HttpHelper;
import cn.com.fennevik.util.ImageCropper;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.ActionSheetDialog;
import cn.com.fennevik.widget.AlertDialogBuilder;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.NoStopDatePickerDialog;
import cn.com.fennevik.widget.TitleView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;

public class UserCenterActivity extends GFrameActivity {

	@BindView(id = R.id.userceter_username_text)
	private TextView usernameText;
	@BindView(id = R.id.userceter_account_text)
	private TextView accountText;
	@BindView(id = R.id.userceter_sex_text)
	private TextView sexText;
	@BindView(id = R.id.userceter_brithday_text)
	private TextView birthdayText;
	@BindView(id = R.id.userceter_location_text)
	private TextView locationText;
	@BindView(id = R.id.usercenter_head_image)
	ImageView headImage;
	/**
	 * Every request here passes this activity as callback plus a flag id. That flag must match the
	 * case labels in onSuccess and onFailure.
	 */
	MeApi userApi;
	/**
	 * This field is null until the userDetail request succeeds, so the update branches check it
	 * before writing into it.
	 */
	private UserDetailBean userDetail;
	User user;
	/**
	 * Holds the name sent by the last updateNickname call. It is copied into user and userDetail
	 * only when the server reports success.
	 */
	private String pendingNickname;
	/**
	 * Holds the sex code of the last submit, as a string. The updateSex success branch reads it to
	 * choose the label.
	 */
	private String pendingSex;
	/**
	 * Set when a location row is tapped and kept across dialogs. While it is null, confirming
	 * sends nothing.
	 */
	private AreaBean selectedArea;
	/**
	 * The cropped image to upload; its path depends on which request code delivered the result.
	 */
	File imageFile;

	@Override
	protected void setLayout() {
		setContentView(R.layout.usercenter_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView titleView = (TitleView) findViewById(R.id.usercenter_title);
		findViewById(R.id.userceter_head_layout).setOnClickListener(this);
		findViewById(R.id.userceter_username_layout).setOnClickListener(this);
		findViewById(R.id.userceter_account_layout).setOnClickListener(this);
		findViewById(R.id.userceter_sex_layout).setOnClickListener(this);
		findViewById(R.id.userceter_brithday_layout).setOnClickListener(this);
		findViewById(R.id.userceter_location_layout).setOnClickListener(this);
		// The cached user fills the name and account labels at once, before the server detail
		// arrives.
		user = DataStore.getInstance().getUser();
		userApi = new MeApi();
		titleView.setTitle("个人信息").setLeftImageIcon(R.drawable.back).setLeftClickListener(this);
		if (!TextUtils.isEmpty(user.realname))
			usernameText.setText(user.realname);
		if (!TextUtils.isEmpty(user.account))
			accountText.setText(user.account);
		// The default head image starts out rounded with a radius of half of 65dp, which gives a
		// circle. showUserDetail replaces it if the detail carries an avatar.
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.head_default, headImage,
			DisplayOptions.createRoundedOptions(null, R.drawable.head_default, ScreenUtil.dpToPx(appContext, 65.0F) / 2));
	}

	@Override
	protected void loadData() {
		if (user != null) {
			LoadingDialog.showLoading(activity, null, false);
			// With no cached user, no request is made and the loading dialog is not shown.
			userApi.getUserInfo("userDetail", user.myid, this);
		}
	}

	@Override
	protected void onClickView(View v) {
		switch (v.getId()) {
		case R.id.title_leftView:
			// Leaving is blocked while the cached user has no real name. onBackPressed applies the
			// same rule, so a nickname must be saved first.
			if (user != null && TextUtils.isEmpty(user.realname)) {
				ToastUtils.showToast(appContext, "请设置昵称");
			} else {
				finish();
			}
			break;
		case R.id.userceter_head_layout:
			new ActionSheetDialog(activity).setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "从手机相册选择")
				.setCancelableOnTouchOutside(true).setListener(UserCenterPhotoListener.create(this)).present();
			break;
		case R.id.userceter_username_layout:
			// The edit box starts with the current real name. Only the left button has a listener;
			// the right one passes null.
			new AlertDialogBuilder(activity).setTitle("用户名").setEditText(user.realname)
				.setLeftButton("修改", UserCenterViewListener.create(this)).setRightButton("取消", (View.OnClickListener) null).show();
			break;
		case R.id.userceter_sex_layout:
			new ActionSheetDialog(activity).setCancelButtonTitle("取消").setOtherButtonTitles("保密", "男", "女")
				.setCancelableOnTouchOutside(true).setListener(UserCenterSexListener.create(this)).present();
			break;
		case R.id.userceter_brithday_layout:
			Calendar ca = Calendar.getInstance();
			// The picker opens on today's date, not on the stored birthday. Its 0-based month is
			// corrected in onBirthdaySet.
			new NoStopDatePickerDialog(activity, UserCenterDateListener.create(this), ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.userceter_location_layout:
			// names is built in the same order as areas, so row i of the dialog is areas.get(i).
			// onAreaSelected relies on that order.
			final ArrayList<AreaBean> areas = DataStore.getInstance().getAreas(null, "0");
			ArrayList<String> names = new ArrayList<String>();
			for (AreaBean area : areas) {
				names.add(area.name);
			}
			// Confirm submits whatever selectedArea holds, which can be a row tapped in an earlier
			// opening of this dialog.
			new AlertDialogBuilder(activity).setTitle("选择所在地")
				.setList(names, UserCenterItemListener.create(this, areas))
				.setLeftButton("确定", UserCenterClickListener.create(this)).show();
			break;
		}
	}

	void onPhotoSourceSelected(int position) {
		// The option position goes to ImageCropper.pickImage unchanged, so the order of the
		// sheet's buttons decides what it receives.
		ImageCropper.pickImage(activity, position);
	}

	/**
	 * The view is ignored; an empty name is rejected inside updateNickname.
	 */
	void onNicknameInput(View view, String nickname) {
		updateNickname(nickname);
	}

	void onSexSelected(int sex) {
		// The index becomes its decimal string: 2 gives "2", which the success branch shows as 女.
		updateSex(sex + "");
	}

	void onBirthdaySet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Parts are joined without padding, the month made 1-based: 2015, 2 and 7 give "2015-3-7".
		updateBirthday(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}

	final void onAreaSelected(ArrayList areas, AdapterView<?> parent, View view, int position, long id) {
		// Only the position is used. The cast requires the list the dialog was built from, whose
		// elements are AreaBean.
		selectedArea = (AreaBean) areas.get(position);
	}

	void onLocationConfirm(View v) {
		// A null selectedArea makes this a no-op inside updateLocation.
		updateLocation(selectedArea);
	}

	@Override
	public void onBackPressed() {
		if (user != null && TextUtils.isEmpty(user.realname)) {
			ToastUtils.showToast(appContext, "请设置昵称");
		} else {
			finish();
		}
	}

	private void updateSex(String sex) {
		LoadingDialog.showLoading(activity, "正在提交修改……", false);
		// pendingSex is set before the request so that the success branch can read it.
		pendingSex = sex;
		userApi.updateGender("updateSex", user.myid, sex, this);
	}

	private void updateNickname(String nickname) {
		// A null or empty name only shows a toast. Spaces are not trimmed, so a name of only
		// spaces is sent.
		if (!TextUtils.isEmpty(nickname)) {
			pendingNickname = nickname;
			LoadingDialog.showLoading(activity, "正在提交修改……", false);
			userApi.updateRealName("updateNickname", user.myid, nickname, this);
		} else {
			ToastUtils.showToast(appContext, "不能提交空的内容");
		}
	}

	private void updateLocation(AreaBean area) {
		// A null area sends nothing and shows no message.
		if (area != null) {
			LoadingDialog.showLoading(activity, "正在提交修改……", false);
			userApi.updateProvince("updateLocation", user.myid, area.id, this);
		}
	}

	private void updateBirthday(String birthday) {
		// The label changes before the server answers and is not restored on failure. It uses the
		// unpadded y-m-d form, unlike the yyyy年MM月dd日 form that showUserDetail uses.
		birthdayText.setText(birthday);
		LoadingDialog.showLoading(activity, "正在提交修改……", false);
		userApi.updateBirthday("updateBrithday", user.myid, birthday, this);
	}

	@Override
	public void onSuccess(ResponseBean data) {
		// Flags not listed below do nothing beyond the super call.
		super.onSuccess(data);
		switch (data.flagId) {
		case "userDetail":
			userDetail = (UserDetailBean) data.data;
			// A null detail skips both the labels and the SDK sync without any message.
			if (userDetail != null) {
				showUserDetail(userDetail);
				refreshUserInfo();
			}
			break;
		case "updateAvatar":
			// Avatar success resyncs the community profile and shows a toast; headImage is not
			// redrawn here.
			refreshUserInfo();
			ToastUtils.showToast(appContext, "头像修改成功");
			break;
		case "updateNickname":
			// Success writes the pending name into the cached user and saves it. This lifts the
			// back-navigation block in onTitle and onBackPressed.
			user.realname = pendingNickname;
			DataStore.getInstance().saveUser(user);
			if (userDetail != null) {
				userDetail.realname = pendingNickname;
			}
			DataStore.getInstance().saveUserDetail(userDetail);
			usernameText.setText(user.realname);
			refreshUserInfo();
			ToastUtils.showToast(appContext, "用户名修改成功");
			break;
		case "updateSex":
			// Uses the same code-to-label mapping as showUserDetail. Any other code leaves the
			// label as it was.
			switch (pendingSex) {
			case "1":
				sexText.setText("男");
				break;
			case "2":
				sexText.setText("女");
				break;
			case "0":
				sexText.setText("保密");
				break;
			}
			if (userDetail != null) {
				userDetail.xingbie = pendingSex;
			}
			DataStore.getInstance().saveUserDetail(userDetail);
			// refreshUserInfo reads the gender from sexText, so the label has to be set before
			// this call.
			refreshUserInfo();
			ToastUtils.showToast(appContext, "性别修改成功");
			break;
		case "updateBrithday":
			// Birthday success only shows a toast; the label was already set in updateBirthday,
			// and userDetail is not changed.
			ToastUtils.showToast(appContext, "生日修改成功");
			break;
		case "updateLocation":
			// The location label changes only after success, using the area that was submitted.
			if (selectedArea != null) {
				locationText.setText(selectedArea.name);
			}
			ToastUtils.showToast(appContext, "所在地修改成功");
			break;
		}
	}

	private void refreshUserInfo() {
		// The SDK user is keyed by user.myid. The name falls back to the account when realname is
		// empty, and an icon URL is set only when the detail has an avatar.
		CommUser commUser = new CommUser(user.myid);
		if (!TextUtils.isEmpty(user.realname)) {
			commUser.name = user.realname;
		} else {
			commUser.name = user.account;
		}
		if (userDetail != null && !TextUtils.isEmpty(userDetail.avatar)) {
			commUser.iconUrl = "http://api.example/upfile/" + userDetail.avatar;
		}
		// Gender follows the displayed label: 女 gives FEMALE, and anything else, including 保密,
		// gives MALE.
		if ("女".equals(sexText.getText().toString())) {
			commUser.gender = CommUser.Gender.FEMALE;
		} else {
			commUser.gender = CommUser.Gender.MALE;
		}
		commUser.source = Source.SELF_ACCOUNT;
		// The SDK's answer goes to UserCenterCommListener.
		CommunityFactory.getCommSDK(getApplicationContext()).updateUserProfile(commUser, new UserCenterCommListener(this));
	}

	@Override
	public void onFailure(ResponseBean data) {
		// Each failure only shows a toast; no pending value is applied or cleared.
		super.onFailure(data);
		switch (data.flagId) {
		case "userDetail":
			ToastUtils.showToast(appContext, "获取个人信息失败");
			break;
		case "updateAvatar":
			ToastUtils.showToast(appContext, "头像修改失败");
			break;
		case "updateNickname":
			ToastUtils.showToast(appContext, "用户名修改失败");
			break;
		case "updateSex":
			ToastUtils.showToast(appContext, "性别修改失败");
			break;
		case "updateBrithday":
			ToastUtils.showToast(appContext, "生日修改失败");
			break;
		case "updateLocation":
			ToastUtils.showToast(appContext, "所在地修改失败");
			break;
		}
	}

	private void showUserDetail(UserDetailBean data) {
		// Any code other than "1" or "2", including null, shows 保密.
		if ("1".equals(data.xingbie)) {
			sexText.setText("男");
		} else if ("2".equals(data.xingbie)) {
			sexText.setText("女");
		} else {
			sexText.setText("保密");
		}
		// Empty fields in the detail leave the current label, or the default head image, as they
		// were.
		if (!TextUtils.isEmpty(data.avatar)) {
			ImageLoader.getInstance().displayImage("http://api.example/upfile/" + data.avatar, headImage,
				DisplayOptions.createRoundedOptions(null, R.drawable.head_default, ScreenUtil.dpToPx(appContext, 65.0F) / 2));
		}
		if (!TextUtils.isEmpty(data.realname)) {
			usernameText.setText(data.realname);
		}
		if (!TextUtils.isEmpty(data.chushengriqi)) {
			// chushengriqi holds seconds since the epoch as text, and times 1000 gives
			// milliseconds: "86400" becomes 86,400,000 ms, one day after the epoch. Text that is
			// not a number makes Long.parseLong throw NumberFormatException.
			birthdayText.setText(DateUtil.formatDate(Long.parseLong(data.chushengriqi) * 1000, "yyyy年MM月dd日"));
		}
		if (!TextUtils.isEmpty(data.shengid)) {
			// The label is set only when the lookup returns exactly one area; zero or several
			// matches leave it unchanged.
			ArrayList<AreaBean> list = DataStore.getInstance().getAreas(data.shengid, null);
			if (list != null && list.size() == 1)
				locationText.setText(list.get(0).name);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request code.
		if (resultCode != RESULT_CANCELED) {
			// 1 and 2 start cropping the taken or picked photo, 3 and 4 deliver the cropped result
			switch (requestCode) {
			case 1:
				ImageCropper.cropImage(activity, 1, 1, 200, 200);
				break;
			case 2:
				// Unlike case 1, this case passes the returned intent on to the cropper.
				ImageCropper.cropImage(activity, data, 1, 1, 200, 200);
				break;
			case 3:
				// Null data skips the upload, whether or not a cropped file exists.
				if (data != null) {
					// The upload reads a fixed path under external storage: captureout.jpg for
					// code 3 and cutout.jpg for code 4.
					imageFile = new File(Environment.getExternalStorageDirectory(), "FenneVik/image/captureout.jpg");
					LoadingDialog.showLoading(activity, "正在修改头像", false);
					uploadAvatar();
				}
				break;
			case 4:
				if (data != null) {
					imageFile = new File(Environment.getExternalStorageDirectory(), "FenneVik/image/cutout.jpg");
					LoadingDialog.showLoading(activity, "正在修改头像", false);
					uploadAvatar();
				}
				break;
			}
		}
	}

	private void uploadAvatar() {
		RequestParams params = new RequestParams();
		try {
			// If the file is missing, put throws FileNotFoundException. That exception is only
			// printed, and the post below is still sent without the file.
			params.put("upfile", imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		String url = "http://api.example/app/upload.aspx?marker=avatar&cutwidth=200";
		// AvatarUploadHandler gets this activity and handles the server's answer.
		HttpHelper.post(url, params, new AvatarUploadHandler(this));
	}

	@Override
	protected void onDestroy() {
		if (imageFile != null) {
			// deleteOnExit only schedules deletion for when the JVM ends; the file is not removed
			// when this screen is destroyed.
			imageFile.deleteOnExit();
		}
		super.onDestroy();
	}

}
