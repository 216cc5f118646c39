/*
 * Shows one ride activity passed in through the "detail" intent extra: loadData asks ActivityApi
 * for the full record, and onSuccess stores the "getDetail" reply in detail and fills the header
 * image, time, place, enrolment, contact, equipment grid and description through showDetail. Click
 * handling depends on detail being loaded: map, enrolment list, dialling and sharing each fall
 * back to a toast while it is null. Enrol and delete requests go through the same ActivityApi, and
 * their replies come back to onSuccess and onFailure keyed by the flag string passed with each
 * call. Sharing builds its helper and bottom popup lazily on the first title-bar share click and
 * forwards activity results to UMShareAPI.
 */
package cn.com.fennevik.ui.life;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.activity.EquipmentAdapter;
import cn.com.fennevik.amap.activity.PoiShowAcitivty;
import cn.com.fennevik.amap.entity.AmapPoiSettingType;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.life.ActivityApi;
import cn.com.fennevik.api.life.bean.ActivityBean;
import cn.com.fennevik.api.life.bean.ActivityDetail;
import cn.com.fennevik.api.life.bean.EquipmentBean;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.cache.CacheManager;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.ui.me.LoginActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.DateUtil;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ShareHelper;
import cn.com.fennevik.util.SharePopup;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityDetailActivity extends GFrameActivity
{
	@BindView(id = R.id.activitydetail_title)
	private TitleView titleView;
	@BindView(id = R.id.activitydetail_imageView)
	private ImageView detailImage;
	@BindView(id = R.id.activitydetail_gathertime_textView)
	private TextView gatherTimeText;
	@BindView(id = R.id.activitydetail_gatherlocation_textView)
	private TextView gatherLocationText;
	@BindView(id = R.id.activitydetail_enrollment_textView)
	private TextView enrollmentText;
	@BindView(id = R.id.activitydetail_contact_textView)
	private TextView contactText;
	@BindView(id = R.id.activitydetail_equipment_gridView)
	private GridView equipmentGrid;
	@BindView(id = R.id.activitydetail_equipmentdown_imageView)
	private ImageView equipmentDownImage;
	@BindView(id = R.id.activitydetail_info_textView)
	private TextView infoText;
	@BindView(id = R.id.activitydetail_info_imageView)
	private ImageView infoImage;
	@BindView(id = R.id.activitydetail_enroll_button, clickable = true)
	private Button enrollButton;
	@BindView(id = R.id.activitydetail_delete_button, clickable = true)
	private Button deleteButton;

	private ActivityApi lifeApi;
	/**
	 * Summary item from the launching list; its id keys the detail, enrol and delete requests.
	 */
	private ActivityBean.ActivityItem activityItem;

	/**
	 * Stays null until a "getDetail" reply succeeds, which is why every data-dependent click
	 * checks it first.
	 */
	private ActivityDetail detail;
	/**
	 * Owned by equipmentAdapter as its data, so showDetail must refill this same list in place
	 * rather than assign a new one.
	 */
	private ArrayList<EquipmentBean> equipmentList;
	private EquipmentAdapter equipmentAdapter;
	//分享相关
	private PopupWindow sharePopup;
	/**
	 * Created on the first share click; every share entry lives in sharePopup, which is only shown
	 * after this is set, so the share cases can use it unchecked.
	 */
	private ShareHelper shareHelper;

	@Override
	protected void setLayout()
	{
		setContentView(R.layout.activitydetail_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		// Whole rows are clickable, not only their text views, so these layouts also feed
		// onClickView.
		findViewById(R.id.activitydetail_gatherlocation_layout).setOnClickListener(this);
		findViewById(R.id.activitydetail_enrollment_layout).setOnClickListener(this);
		findViewById(R.id.activitydetail_contact_layout).setOnClickListener(this);
		findViewById(R.id.activitydetail_equipment_layout).setOnClickListener(this);
		findViewById(R.id.activitydetail_info_layout).setOnClickListener(this);

		activityItem = (ActivityBean.ActivityItem) getIntent().getSerializableExtra("detail");
		lifeApi = new ActivityApi(appContext);
		equipmentList = new ArrayList<EquipmentBean>();
		equipmentAdapter = new EquipmentAdapter(appContext, equipmentList);
		titleView.setTitle("活动详细")
				.setLeftImageIcon(R.drawable.back).setLeftClickListener(this)
				.setRightImageResource(R.drawable.share_seletor).setRightClickListener(this);
		// Forces a 16:9 header from the screen width with integer division, for example 1080 px
		// wide gives 1080 * 9 / 16 = 607 px high.
		detailImage.getLayoutParams().height = ScreenUtil.getScreenWidth(appContext) * 9 / 16;
		equipmentGrid.setAdapter(equipmentAdapter);
		MobclickAgent.onEvent(appContext, "activity_detail");
	}

	@Override
	protected void onClickView(View v)
	{
		switch (v.getId())
		{
			case R.id.activitydetail_gatherlocation_layout://集合地点部分
				// Passes the gathering point's text as both name and address, with its
				// coordinates, to the POI map screen.
				if (detail != null && detail.data != null)
				{
					Intent intent = new Intent(this, PoiShowAcitivty.class);
					intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
					intent.putExtra("name", detail.data.jihedian);
					intent.putExtra("address", detail.data.jihedian);
					intent.putExtra("lat", detail.data.jihedianlat);
					intent.putExtra("lon", detail.data.jihedianlng);
					startActivity(intent);
				}
				else
				{
					ToastUtils.showToast(appContext, "数据为获取成功");
				}
				break;
			case R.id.activitydetail_enrollment_layout://报名部分
				if (detail != null && detail.data != null)
				{
					try
					{
						// A null or non-numeric yibaoming throws here and lands in the catch
						// below, so it is treated the same as zero enrolled, for example " 3 "
						// opens the list but "0" or "" only shows the toast.
						int enrolledCount = Integer.parseInt(detail.data.yibaoming.trim());
						if (enrolledCount > 0)
						{
							Intent intent = new Intent(this, EnrollmentActivity.class);
							intent.putExtra("id", detail.data.id);
							launchActivity(this, intent);
						}
						else
						{
							ToastUtils.showToast(appContext, "暂无人参与该活动");
						}
					}
					catch (Exception e)
					{
						ToastUtils.showToast(appContext, "暂无人参与该活动");
					}
				}
				else
				{
					ToastUtils.showToast(appContext, "数据为获取成功");
				}
				break;
			case R.id.activitydetail_contact_layout://联系部分
				if (detail != null && detail.data != null)
				{
					// Uses the organiser's account as the phone number and opens the dialler
					// without placing the call.
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + detail.data.account));
					phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(phoneIntent);
				}
				else
				{
					ToastUtils.showToast(appContext, "数据为获取成功");
				}
				break;
			case R.id.activitydetail_equipment_layout://装备部分
				// Toggles the equipment grid; the arrow at 90 degrees marks the expanded state and
				// 0 the collapsed one.
				if (equipmentGrid.getVisibility() == View.GONE)
				{
					equipmentGrid.setVisibility(View.VISIBLE);
					equipmentDownImage.setRotation(90);
				}
				else
				{
					equipmentGrid.setVisibility(View.GONE);
					equipmentDownImage.setRotation(0);
				}
				break;
			case R.id.activitydetail_info_layout://详情部分
				if (infoText.getVisibility() == View.GONE)
				{
					infoText.setVisibility(View.VISIBLE);
					infoImage.setRotation(90);
				}
				else
				{
					infoText.setVisibility(View.GONE);
					infoImage.setRotation(0);
				}
				break;
			case R.id.activitydetail_enroll_button:
				User user = DataStore.getInstance().getUser();
				// Enrolling needs a logged-in user; otherwise the login screen opens and no
				// request is sent. The reply arrives in onSuccess or onFailure under "joinIn".
				if (user != null)
				{
					LoadingDialog.showLoading(activity, null, false);
					lifeApi.signUpActivity("joinIn", activityItem.id, user.myid, this);
				}
				else
				{
					launchActivity(this, LoginActivity.class);
				}
				break;
			case R.id.activitydetail_delete_button:
				User user1 = DataStore.getInstance().getUser();
				if (user1 != null)
				{
					LoadingDialog.showLoading(activity, null, false);
					// The reply comes back under "deleteActivity", where success closes this
					// screen.
					lifeApi.deleteActivity("deleteActivity", activityItem.id, user1.myid, this);
				}
				else
				{
					launchActivity(this, LoginActivity.class);
				}
				break;
			case R.id.title_leftView:
				finish();
				break;
			// 分享部分
			case R.id.title_rightView:
				if (shareHelper == null)
				{
					shareHelper = new ShareHelper();
					shareHelper.configurePlatforms();
				}
				if (sharePopup == null)
				{
					sharePopup = SharePopup.createSharePopup(activity, this, true);
				}
				// Dismisses a popup that is already showing before showing it again at the bottom
				// centre, anchored to the clicked view.
				hideSharePopup();
				sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.share_wx://微信好友部分
				// Each share entry first closes the popup, then sends the title with a suffix, a
				// page link built from the activity id and the icon image from icourl.
				hideSharePopup();
				if (detail != null && detail.data != null)
				{
					shareHelper.shareWeixin(activity, "",
							detail.data.biaoti + " ——内容源自路行助手",
							"http://www.ridenav.example/huodong/view.aspx?id=" + detail.data.id,
							"http://sys.ridenav.example/upfile/" + detail.data.icourl);
				}
				else
				{
					ToastUtils.showToast(appContext, "数据为获取成功");
				}
				break;
			case R.id.share_wx_circle://分享朋友圈部分
				hideSharePopup();
				if (detail != null && detail.data != null)
				{
					shareHelper.shareWeixinCircle(activity, "",
							detail.data.biaoti + " ——内容源自路行助手",
							"http://www.ridenav.example/huodong/view.aspx?id=" + detail.data.id,
							"http://sys.ridenav.example/upfile/" + detail.data.icourl);
				}
				else
				{
					ToastUtils.showToast(appContext, "数据为获取成功");
				}
				break;
			case R.id.share_qq://QQ好友部分
				hideSharePopup();
				if (detail != null && detail.data != null)
				{
					shareHelper.shareQQ(activity, "",
							detail.data.biaoti + " ——内容源自路行助手",
							"http://www.ridenav.example/huodong/view.aspx?id=" + detail.data.id,
							"http://sys.ridenav.example/upfile/" + detail.data.icourl);
				}
				else
				{
					ToastUtils.showToast(appContext, "数据为获取成功");
				}
				break;
			case R.id.share_qzone://QQ空间部分
				hideSharePopup();
				if (detail != null && detail.data != null)
				{
					shareHelper.shareQZone(activity, "",
							detail.data.biaoti + " ——内容源自路行助手",
							"http://www.ridenav.example/huodong/view.aspx?id=" + detail.data.id,
							"http://sys.ridenav.example/upfile/" + detail.data.icourl);
				}
				else
				{
					ToastUtils.showToast(appContext, "数据为获取成功");
				}
				break;
			case R.id.share_sina://新浪微博部分
				hideSharePopup();
				if (detail != null && detail.data != null)
				{
					shareHelper.shareSina(activity, "",
							detail.data.biaoti + " ——内容源自路行助手",
							"http://www.ridenav.example/huodong/view.aspx?id=" + detail.data.id,
							"http://sys.ridenav.example/upfile/" + detail.data.icourl);
				}
				else
				{
					ToastUtils.showToast(appContext, "数据为获取成功");
				}
				break;
			case R.id.cancle_popview://取消分享部分
				hideSharePopup();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK receives its results through this callback, so forwarding here is needed
		// for share callbacks to complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private void hideSharePopup()
	{
		if (sharePopup != null)
		{
			sharePopup.dismiss();
		}
	}


	@Override
	protected void loadData()
	{
		// Without an activity item nothing is requested and the screen keeps its empty layout.
		// Logged-out users send a null user id, so the reply can still describe the activity.
		if (activityItem != null)
		{
			User user = DataStore.getInstance().getUser();
			LoadingDialog.showLoading(this.activity, "正在获取数据...", false);
			if (user == null)
			{
				lifeApi.getActivityDetail("getDetail", activityItem.id, null, this);
			}
			else
			{
				lifeApi.getActivityDetail("getDetail", activityItem.id, user.myid, this);
			}
		}
	}

	private void showDetail()
	{
		if (detail != null && detail.data != null)
		{
			titleView.setTitle(detail.data.biaoti);
			if (!TextUtils.isEmpty(detail.data.jiheshijian))
			{
				// jiheshijian holds seconds and is scaled to milliseconds, for example 1500000000
				// becomes 1500000000000 before formatting.
				gatherTimeText.setText(DateUtil.formatDate(Long.parseLong(detail.data.jiheshijian)
						* 1000L, "yyyy/MM/dd  a hh:mm", Locale.ENGLISH));
			}
			if (!TextUtils.isEmpty(detail.data.icourl))
			{
				// Loads the icon path under the upload base URL, asking the loader to decode it at
				// 720x330.
				ImageLoader.getInstance().displayImage("http://sys.ridenav.example/upfile/"
						+ detail.data.icourl, detailImage, new ImageSize(720, 330));
			}
			else
			{
				detailImage.setImageResource(R.drawable.list_default);
			}
			if (!TextUtils.isEmpty(detail.data.jihedian))
			{
				gatherLocationText.setText(detail.data.jihedian);
			}
			// Shows capacity with the enrolled count in red, for example renshu 20 and yibaoming 5
			// read as 20人 followed by (已报名5人) in red.
			enrollmentText.setText(Html.fromHtml(detail.data.renshu + "人 <font color=\"#f96b6b\">(已报名" + detail.data.yibaoming + "人)</font>"));
			contactText.setText(detail.data.lianxiren + "  " + detail.data.account);
			if (!TextUtils.isEmpty(detail.data.bibei))
			{
				// bibei is a comma-separated list of equipment codes; for example "0,4" keeps the
				// entries with ids 0 and 4 in that order, unknown codes are skipped and a repeated
				// code is added twice.
				String[] bibeis = detail.data.bibei.split(",");
				// The list is only refreshed when bibei is non-empty; otherwise the grid keeps
				// whatever it held before.
				equipmentList.clear();
				String typeJson = "[{\"id\": \"0\",\"type\": \"身份证\"}," +
						"{\"id\": \"1\",\"type\": \"交强险\"}," +
						"{\"id\": \"2\",\"type\": \"驾驶证\"}," +
						"{\"id\": \"3\",\"type\": \"行驶证\"}," +
						"{\"id\": \"4\",\"type\": \"头盔\"}," +
						"{\"id\": \"5\",\"type\": \"护膝\"}]";
				// Parses the fixed code-to-name table into EquipmentBean objects on each call.
				ArrayList<EquipmentBean> typeList = JsonUtil.getGson().fromJson(typeJson, new EquipmentListTypeToken(this).getType());
				for (String bibei : bibeis)
				{
					for (EquipmentBean bean : typeList)
					{
						// The inner break stops at the first matching id, so each code adds at
						// most one entry.
						if (bibei.equals(bean.id))
						{
							equipmentList.add(bean);
							break;
						}
					}
				}
				equipmentAdapter.notifyDataSetChanged();
			}
			if (!TextUtils.isEmpty(detail.data.xiangqing))
			{
				infoText.setText(Html.fromHtml(detail.data.xiangqing));
			}

			// The button shows "enrolled" when the reply says the asking rider has signed up.
			if (detail.sign)
			{
				enrollButton.setText("你已报名");
				enrollButton.setEnabled(false);
			}
			else
			{
				enrollButton.setText("马上报名");
				enrollButton.setEnabled(true);
			}
			// Only the organiser sees the delete button, matched by comparing the logged-in
			// account with the activity's account.
			User user = DataStore.getInstance().getUser();
			if (user != null && TextUtils.equals(user.account, detail.data.account))
			{
				deleteButton.setVisibility(View.VISIBLE);
			}
			else
			{
				deleteButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSuccess(ResponseBean responseBean)
	{
		super.onSuccess(responseBean);
		switch (responseBean.flagId)
		{
			case "getDetail":
				// Casts the reply payload to ActivityDetail, then shows it.
				detail = (ActivityDetail) responseBean.data;
				showDetail();
				break;
			case "joinIn":
				ToastUtils.showToast(appContext, "操作成功");
				// Sets the enrolled state locally instead of reloading the detail.
				enrollButton.setText("你已报名");
				enrollButton.setEnabled(false);
				break;
			case "deleteActivity":
				ToastUtils.showToast(appContext, "删除成功");
				// Drops one cached entry from the "activity" cache, then hands RESULT_OK back to
				// the caller before closing.
				CacheManager.getCache(appContext, "activity")
						.remove("http://sys.ridehub.example/api/huodong/list.aspx?target=huodong&action=list&marker=");
				this.setResult(RESULT_OK);
				this.finish();
				break;
		}
	}

	@Override
	public void onFailure(ResponseBean responseBean)
	{
		super.onFailure(responseBean);
		// Each failure only shows a toast; the screen keeps its current state, so the user can
		// retry.
		switch (responseBean.flagId)
		{
			case "getDetail":
				ToastUtils.showToast(appContext, "用户活动详细失败");
				break;
			case "joinIn":
				ToastUtils.showToast(appContext, "操作失败，请重试");
				break;
			case "deleteActivity":
				ToastUtils.showToast(appContext, "删除失败，请重试");
				break;
		}
	}
}
