/*
 * Shows the activity list in a RecyclerView and fills it from ActivityApi. initView creates the
 * list and adapter, initData shows a loading dialog and requests the "activitylist" tag, and
 * onSuccess or onFailure handle the response by that tag. The list is refilled in place, and
 * ActivityListAdapter reads activityItems by position when a row is tapped. A detail or add screen
 * that returns RESULT_OK triggers a fresh load.
 */
package cn.com.fennevik.ui.life.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.activity.ActivityAdapter;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.life.ActivityApi;
import cn.com.fennevik.api.life.bean.ActivityBean;
import cn.com.fennevik.ui.base.GFrameFragment;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.LoadingDialog;

import java.util.ArrayList;

public class ActivityListFragment extends GFrameFragment {
    /**
     * One cached instance handed to every caller of getInstance until onDestroy clears it;
     * LifeFragment takes its activity page from here.
     */
    private static ActivityListFragment instance;
    public static ActivityListFragment getInstance() {
        if (instance == null) {
            instance = new ActivityListFragment();
        }

        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A new main screen gets a new fragment instead of this one.
        instance = null;
    }

    private ActivityAdapter adapter;
    ArrayList<ActivityBean.ActivityItem> activityItems;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fragment, container, false);
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        RecyclerView recycleView = (RecyclerView) parent.findViewById(R.id.activity_recycleView);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        activityItems = new ArrayList<ActivityBean.ActivityItem>();
        adapter = new ActivityListAdapter(this, context, activityItems);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Loads only when the fragment becomes visible with an empty list, so switching back to a
        // filled list keeps what is shown without a new request.
        if (!hidden && activityItems.size() == 0) {
            initData();
        }
    }

    @Override
    protected void initData() {
        LoadingDialog.showLoading(context, "加载中...", false);
        new ActivityApi(context).getActivityList("activitylist", this);
    }

    @Override
    public void onSuccess(ResponseBean result) {
        super.onSuccess(result);
        switch (result.flagId) {
            case "activitylist":
                ActivityBean bean = (ActivityBean) result.data;
                // Cleared before the refill so a reload replaces rather than appends; a null bean
                // or null data leaves the list empty and the adapter is still refreshed.
                activityItems.clear();
                if (bean != null && bean.data != null) {
                    activityItems.addAll(bean.data);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailure(ResponseBean result) {
        super.onFailure(result);
        switch (result.flagId) {
            case "activitylist":
                ToastUtils.showToast(getContext(), "活动获取失败");
                break;
        }
    }

    static final int REQUEST_ACTIVITY_DETAIL = 5;
    /**
     * Same value as LifeFragment.REQUEST_ADD: LifeFragment starts the add screen with 8 and
     * forwards its results here, so this case fires for that flow.
     */
    private static final int REQUEST_ADD = 8;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACTIVITY_DETAIL && resultCode == Activity.RESULT_OK) {
            initData();
        } else if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}
