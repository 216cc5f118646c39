/*
 * Opens the detail screen for a tapped joined activity. The entry goes into the intent as the
 * "detail" extra, and the screen starts for a result.
 */
package cn.com.fennevik.ui.me;

import android.content.Context;
import android.content.Intent;

import cn.com.fennevik.adapter.activity.ActivityAdapter;
import cn.com.fennevik.ui.life.ActivityDetailActivity;

import java.util.ArrayList;

class MyActivityJoinedAdapter extends ActivityAdapter {
	final MyActivity owner;

	MyActivityJoinedAdapter(MyActivity myactivity, Context context, ArrayList arraylist) {
		super(context, arraylist);
		this.owner = myactivity;
	}

	@Override
	public void onItemClick(int i) {
		Intent intent = new Intent(owner.activity, ActivityDetailActivity.class);
		// The position must index owner.joinedActivities, not the created list.
		intent.putExtra("detail", owner.joinedActivities.get(i));
		// This is the same request code that MyActivityCreatedAdapter uses.
		owner.startActivityForResult(intent, MyActivity.REQUEST_ACTIVITY_DETAIL);
	}
}
