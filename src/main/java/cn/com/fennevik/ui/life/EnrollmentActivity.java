/*
 * Shows the people who have signed up for one event, whose id comes from the "id" intent extra.
 * loadData asks ActivityApi.joinActivity for the list under the tag "getList". onSuccess swaps the
 * reply into joinedList, which the adapter shows, and onFailure shows a toast. The loading dialog
 * opened in loadData has no dismiss call in this class.
 */
package cn.com.fennevik.ui.life;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.activity.EnrollmentAdapter;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.life.ActivityApi;
import cn.com.fennevik.api.life.bean.JoinedBean;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import java.util.ArrayList;

public class EnrollmentActivity extends GFrameActivity {

    @BindView(id = R.id.enrollment_recylerView)
    private RecyclerView recyclerView;

    /**
     * The adapter shows this same list, so onSuccess changes it in place and then asks the adapter
     * to refresh.
     */
    private ArrayList<JoinedBean.JoinedListBean> joinedList;

    private EnrollmentAdapter joinedAdapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.enrollment_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleView titleView = (TitleView) findViewById(R.id.enrollment_title);
        joinedList=new ArrayList<>();

        joinedAdapter=new EnrollmentListAdapter(this, appContext, joinedList);
        titleView.setTitle("已报名")
                .setLeftImageIcon(R.drawable.back)
                .setLeftClickListener(this);

        // Item changes are not expected to change the RecyclerView's size, so layout can skip
        // re-measuring it.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager (appContext);
        recyclerView.setLayoutManager (manager);
        recyclerView.setAdapter(joinedAdapter);
    }

    @Override
    protected void onClickView(View view) {

        switch (view.getId()) {
            case R.id.title_leftView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        // With no id extra, nothing is requested and the list stays empty.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            LoadingDialog.showLoading(activity,null,false);
            ActivityApi activityApi=new ActivityApi(appContext);
            activityApi.joinActivity("getList",getIntent().getStringExtra("id"),this);
        }

    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        switch (responseBean.flagId){
            case "getList":
                JoinedBean joinedBean=(JoinedBean)responseBean.data;
                // A null reply or a null inner list leaves the entries already shown in place.
                if(joinedBean!=null&&joinedBean.data!=null){
                    joinedList.clear();
                    joinedList.addAll(joinedBean.data);
                    joinedAdapter.refresh();
                }

                break;
        }
    }

    @Override
    public void onFailure(ResponseBean responseBean) {
        super.onFailure(responseBean);
        switch (responseBean.flagId){
            case "getList":
                ToastUtils.showToast(appContext,"数据获取失败");

                break;
        }
    }
}
