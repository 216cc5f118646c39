/*
 * Lists the user's motorcycles. loadData requests "motoList" for the stored user, and onSuccess
 * replaces the contents of the shared motos list and notifies the adapter. The add area opens
 * UploadActivity for a result, and a RESULT_OK return fetches the list again. A successful
 * "deleteMoto" reply also reloads the list through loadData.
 */
package cn.com.fennevik.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.MotoListAdapter;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.api.me.bean.MotoListBean;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.ui.base.UploadActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import java.util.ArrayList;

/**
 * 我的机车
 * 
 * @文件名称 MyMotoActivity.java
 */
public class MyMotoActivity extends GFrameActivity {

	/**
	 * Matched in onActivityResult to tell UploadActivity's return apart from other results.
	 */
	private static final int REQUEST_UPLOAD = 5;

	MeApi api;
	User user;
	ArrayList<MotoListBean.MotoListItem> motos;
	private MotoListAdapter adapter;

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.mymoto_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView titleView = (TitleView) findViewById(R.id.mymoto_title);
		ListView listView = (ListView) findViewById(R.id.mymoto_listView);
		View addLayout = findViewById(R.id.mymoto_add_layout);

		api = new MeApi();
		user = DataStore.getInstance().getUser();
		motos = new ArrayList<MotoListBean.MotoListItem>();
		// The adapter holds the same motos list that onSuccess clears and refills.
		adapter = new MyMotoDeleteAdapter(this, this, motos);
		titleView.setLeftClickListener(this).setLeftImageIcon(R.drawable.back).setTitle("我的机车");
		addLayout.setOnClickListener(this);
		listView.setAdapter(adapter);
		// The height is the screen width × 40 / 68, multiplied first and then divided as integers.
		// For example, a width of 1080 gives 43200 / 68 = 635.
		addLayout.getLayoutParams().height = ScreenUtil.getScreenWidth(appContext) * 40 / 68;
	}

	@Override
	protected void loadData() {
		if (user != null) {
			LoadingDialog.showLoading(activity, "正在获取数据...", true);
			api.listCars("motoList", user.myid, this);
		}
	}

	@Override
	public void onSuccess(ResponseBean rb) {
		super.onSuccess(rb);
		switch (rb.flagId) {
			case "motoList":
				MotoListBean bean = (MotoListBean) rb.data;
				// notifyDataSetChanged runs even when the reply has no data, so an empty reply
				// shows an empty list.
				motos.clear();
				if (bean != null && bean.data != null) {
					motos.addAll(bean.data);
				}
				adapter.notifyDataSetChanged();
				break;
			case "deleteMoto":
				this.loadData();
				break;
		}
	}

	@Override
	public void onFailure(ResponseBean rb) {
		super.onFailure(rb);
		switch (rb.flagId) {
			case "motoList":
				ToastUtils.showToast(appContext, "获取列表失败");
				break;
			case "deleteMoto":
				ToastUtils.showToast(appContext, "删除失败，请重试");
				break;
		}
	}

	@Override
	protected void onClickView(View v) {
		Intent intent;
		// There is no default case, so clicks from other views are ignored.
		switch (v.getId()) {
			case R.id.title_leftView:
				this.finish();
				break;

			case R.id.mymoto_add_layout:
				intent = new Intent(this, UploadActivity.class);
				intent.putExtra("type", "addMoto");
				this.startActivityForResult(intent, REQUEST_UPLOAD);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads only when UploadActivity returned RESULT_OK.
		if (requestCode == REQUEST_UPLOAD && resultCode == RESULT_OK) {
			if (user != null) {
				LoadingDialog.showLoading(activity, "正在获取数据...", false);
				// Uses the same flagId as loadData, so the reply is handled by the motoList branch
				// of onSuccess.
				api.listCars("motoList", user.myid, this);
			}
		}
	}
}
