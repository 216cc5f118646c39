/*
 * Passes each list item click, together with the list given at creation, to the activity's
 * onAreaSelected. The activity can then look up the tapped entry by position.
 */
package cn.com.fennevik.ui.me;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 描述：个人中心列表选项点击事件
 * 
 */
final class UserCenterItemListener implements AdapterView.OnItemClickListener {

	private final UserCenterActivity activity;
	/**
	 * Raw list held by reference, so changes made to it after creation are seen by later clicks.
	 */
	private final ArrayList list;

	private UserCenterItemListener(UserCenterActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	public static AdapterView.OnItemClickListener create(UserCenterActivity activity, ArrayList list) {
		return new UserCenterItemListener(activity, list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onAreaSelected(list, parent, view, position, id);
	}
}
