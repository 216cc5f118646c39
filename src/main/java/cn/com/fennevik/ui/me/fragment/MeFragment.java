/*
 * Shows the signed-in user's score, level and riding totals, and routes taps on its rows to other
 * screens. getInstance hands out one shared instance, which onDestroy drops. initView wires ten
 * rows and the title's right button to this fragment, and onViewClick tells them apart by view id.
 * onResume reloads the user from DataStore and, when one is stored, asks MeApi for a summary
 * tagged "userInfo"; the result comes back to onSuccess or onFailure and fills the text views. Six
 * of the eleven tap targets open LoginActivity instead of their target when no user is stored.
 */
package cn.com.fennevik.ui.me.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.api.me.bean.UserInfo;
import cn.com.fennevik.ui.base.GFrameFragment;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.ui.me.CertificateActivity;
import cn.com.fennevik.ui.me.LoginActivity;
import cn.com.fennevik.ui.me.MessageActivity;
import cn.com.fennevik.ui.me.MyActivity;
import cn.com.fennevik.ui.me.MyCollectActivity;
import cn.com.fennevik.ui.me.MyMotoActivity;
import cn.com.fennevik.ui.me.OfflineMapActivity;
import cn.com.fennevik.ui.me.SettingActivity;
import cn.com.fennevik.ui.me.UserCenterActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.LogUtil;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.TitleView;

import com.umeng.analytics.MobclickAgent;

/**
 * 描述：个人中心界面
 * 
 */
public class MeFragment extends GFrameFragment {

	// 实例自己
	private static MeFragment instance = null;

	/**
	 * Its right image is the tap target that onViewClick handles as title_rightView.
	 */
	@BindView(id = R.id.me_title)
	private TitleView titleView;

	// 积分
	@BindView(id = R.id.my_score_textView)
	private TextView scoreTextView;
	// 骑行等级
	@BindView(id = R.id.my_level_textView)
	private TextView levelTextView;
	@BindView(id = R.id.me_totalmileage_textView)
	private TextView totalMileageTextView;
	@BindView(id = R.id.me_averspeed_textView)
	private TextView averageSpeedTextView;
	@BindView(id = R.id.me_totaltimes_textView)
	private TextView totalTimesTextView;
	@BindView(id = R.id.me_peccancytimes_textView)
	private TextView peccancyTimesTextView;

	/**
	 * Built in initView. onResume calls it, so it depends on initView having run first.
	 */
	private MeApi meApi;
	/**
	 * onViewClick gates on this field rather than reading DataStore on each tap.
	 */
	private User user;

	/**
	 * Lazily creates one shared instance; every later call returns that same fragment object
	 * until it is destroyed.
	 */
	public static Fragment getInstance() {
		if (instance == null) {
			instance = new MeFragment();
		}
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A new main screen gets a new fragment instead of this one.
		instance = null;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery attaches the returned view to the
		// container.
		return inflater.inflate(R.layout.me_fragment, container, false);
	}

	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		View chartlayout = v.findViewById(R.id.me_chart_layout);
		// Each row sends its click to this fragment.
		v.findViewById(R.id.my_moto_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_mileage_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_certificate_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_ridetime_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_ridehabit_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_message_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_collect_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_activity_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_offline_Layout).setOnClickListener(this);
		v.findViewById(R.id.my_setting_Layout).setOnClickListener(this);
		meApi = new MeApi();
		titleView.setTitle("个人中心").setRightImageResource(R.drawable.user_center).setRightClickListener(this);
		// Makes the chart area square: on a screen 1080 px wide it becomes 1080 px tall.
		chartlayout.getLayoutParams().height = ScreenUtil.getScreenWidth(context);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Read again on every resume, so the stats and the login gates follow a login or logout
		// done in another screen.
		user = DataStore.getInstance().getUser();
		// The summary request is tagged "userInfo", and onSuccess and onFailure switch on that
		// flag.
		if (user != null) {
			// 获取用户资料信息
			meApi.getSummary("userInfo", user.myid, this);
		} else {
			// With no user, score and level are cleared and the mileage, speed and time fields
			// go back to "0", as the peccancy field always shows.
			scoreTextView.setText("");
			levelTextView.setText("");
			totalMileageTextView.setText("0");
			averageSpeedTextView.setText("0");
			totalTimesTextView.setText("0");
		}
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.title_rightView:
			// With no stored user, this and the other gated rows open LoginActivity instead, and
			// no analytics event is sent.
			if (user != null) {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), UserCenterActivity.class);
				MobclickAgent.onEvent(context, "user_center");
			} else {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), LoginActivity.class);
			}
			break;
		case R.id.my_moto_Layout:
			if (user != null) {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), MyMotoActivity.class);
				MobclickAgent.onEvent(context, "moto_list");
			} else {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), LoginActivity.class);
			}
			break;
		// Placeholder rows only show a coming-soon toast and need no login.
		case R.id.my_mileage_Layout:
			ToastUtils.showToast(context, "开发中，敬请期待！");
			break;
		case R.id.my_certificate_Layout:
			if (user != null) {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), CertificateActivity.class);
				MobclickAgent.onEvent(context, "certificate_list");
			} else {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), LoginActivity.class);
			}
			break;
		case R.id.my_ridetime_Layout:
			ToastUtils.showToast(context, "开发中，敬请期待！");
			break;
		case R.id.my_ridehabit_Layout:
			ToastUtils.showToast(context, "开发中，敬请期待！");
			break;
		case R.id.my_message_Layout:
			if (user != null) {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), MessageActivity.class);
			} else {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), LoginActivity.class);
			}
			break;
		case R.id.my_collect_Layout:
			if (user != null) {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), MyCollectActivity.class);
			} else {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), LoginActivity.class);
			}
			break;
		case R.id.my_activity_Layout:
			if (user != null) {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), MyActivity.class);
				MobclickAgent.onEvent(context, "my_activity");
			} else {
				((GFrameActivity) getActivity()).launchActivity(getActivity(), LoginActivity.class);
			}
			break;
		// Offline maps and settings open whether or not a user is stored.
		case R.id.my_offline_Layout:
			((GFrameActivity) getActivity()).launchActivity(getActivity(), OfflineMapActivity.class);
			MobclickAgent.onEvent(context, "offline_map");
			break;
		case R.id.my_setting_Layout:
			((GFrameActivity) getActivity()).launchActivity(getActivity(), SettingActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		super.onSuccess(responseBean);
		// Responses with any other flag get only the base class handling above.
		switch (responseBean.flagId) {
		case "userInfo":
			// The cast relies on MeApi storing a UserInfo as data for the "userInfo" flag. Any
			// other type would throw ClassCastException.
			UserInfo userInfo = (UserInfo) responseBean.data;
			if (userInfo != null) {
				scoreTextView.setText(userInfo.jifen);
				levelTextView.setText(userInfo.dengjimingcheng);
				totalMileageTextView.setText(userInfo.zonglicheng);
				averageSpeedTextView.setText(userInfo.pingjunshudu);
				totalTimesTextView.setText(userInfo.zongshijian);
				// The violation count is not taken from the payload; it is set to "0" on every
				// filled response.
				peccancyTimesTextView.setText("0");
			} else {
				// A null payload clears only score and level.
				scoreTextView.setText("");
				levelTextView.setText("");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(ResponseBean failureBean) {
		super.onFailure(failureBean);
		// A failed summary is only logged, and the text views keep whatever they showed before.
		switch (failureBean.flagId) {
		case "userInfo":
			LogUtil.logVerbose("hhhh", "获取用户信息失败");
			break;
		default:
			break;
		}
	}
}
