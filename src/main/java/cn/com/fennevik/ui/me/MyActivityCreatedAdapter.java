package cn.com.fennevik.ui.me;

import android.content.Context;
import android.content.Intent;

import cn.com.fennevik.adapter.activity.ActivityAdapter;
import cn.com.fennevik.ui.life.ActivityDetailActivity;

import java.util.ArrayList;

class MyActivityCreatedAdapter extends ActivityAdapter {
	final MyActivity owner;

	MyActivityCreatedAdapter(MyActivity myactivity, Context context, ArrayList arraylist) {
		super(context, arraylist);
		this.owner = myactivity;
	}

	@Override
	public void onItemClick(int i) {
		// Reads owner.createdActivities, not joinedActivities, so the position must index that
		// list. It uses request code 5 like MyActivityJoinedAdapter.
		Intent intent = new Intent(owner.activity, ActivityDetailActivity.class);
		intent.putExtra("detail", owner.createdActivities.get(i));
		owner.startActivityForResult(intent, MyActivity.REQUEST_ACTIVITY_DETAIL);
	}
}
