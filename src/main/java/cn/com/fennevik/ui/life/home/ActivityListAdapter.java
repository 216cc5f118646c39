/*
 * Activity-list adapter whose row tap opens ActivityDetailActivity for the tapped
 * ActivityListFragment item, passed as the "detail" extra.
 */
package cn.com.fennevik.ui.life.home;

import android.content.Context;
import android.content.Intent;

import cn.com.fennevik.adapter.activity.ActivityAdapter;
import cn.com.fennevik.api.life.bean.ActivityBean;
import cn.com.fennevik.ui.life.ActivityDetailActivity;

import java.util.ArrayList;

class ActivityListAdapter extends ActivityAdapter {
    final ActivityListFragment fragment;

    ActivityListAdapter(ActivityListFragment fragment, Context context, ArrayList<ActivityBean.ActivityItem> datas) {
        super(context, datas);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(fragment.getActivity(),
                ActivityDetailActivity.class);
        intent.putExtra("detail", fragment.activityItems.get(position));
        // Started through the fragment, not its host activity, so the result reaches
        // ActivityListFragment.onActivityResult, which reloads the list on RESULT_OK.
        fragment.startActivityForResult(intent, ActivityListFragment.REQUEST_ACTIVITY_DETAIL);
    }
}
