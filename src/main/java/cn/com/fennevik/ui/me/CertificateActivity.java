/*
 * Lists the current user's certificates from MeApi and lets the user add or remove them. loadData
 * asks for the list under the "certificateList" tag, the add area opens UploadActivity for a
 * result and a RESULT_OK reloads the list, and delete responses come back under
 * "deletCertificate". Responses are routed by flagId in onSuccess and onFailure, and the
 * certificates list is refilled or trimmed in place before the adapter is refreshed. Nothing is
 * loaded when DataStore has no user.
 */
package cn.com.fennevik.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.CertificateAdapter;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.api.me.bean.CertificateBean;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.ui.base.UploadActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import java.util.ArrayList;

public class CertificateActivity extends GFrameActivity {
    private static final int REQUEST_UPLOAD = 5;
    MeApi certificateApi;
    User currentUser;
    ArrayList<CertificateBean> certificates;
    private CertificateAdapter adapter;
    /**
     * Cleared after each delete response, whether it succeeded or failed.
     */
    CertificateBean selectedCertificate;

    @Override
    protected void setLayout() {
        setContentView(R.layout.certificate_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleView headerView = (TitleView) findViewById(R.id.certificate_title);
        ListView listView = (ListView) findViewById(R.id.certificate_listView);
        View addLayout = findViewById(R.id.certificate_add_layout);

        certificateApi = new MeApi();
        currentUser = DataStore.getInstance().getUser();
        certificates = new ArrayList<CertificateBean>();
        adapter = new CertificateDeleteAdapter(this, this, certificates);

        headerView.setTitle("我的证件");
        headerView.setLeftImageIcon(R.drawable.back).setLeftClickListener(this);
        addLayout.setOnClickListener(this);
        listView.setAdapter(adapter);

        // Height tracks screen width at a 40:68 ratio; a 1080 px wide screen gives 1080 * 40 / 68
        // = 635 px after integer division.
        addLayout.getLayoutParams().height = ((ScreenUtil.getScreenWidth(appContext) * 40) / 68);
    }

    @Override
    protected void loadData() {
        // Without a logged-in user no request is made and the list stays empty.
        if (currentUser != null) {
            LoadingDialog.showLoading(activity, "正在获取数据...", true);
            certificateApi.listCertificates("certificateList", currentUser.myid, this);
        }
    }

    @Override
    public void onSuccess(ResponseBean result) {
        super.onSuccess(result);
        switch (result.flagId) {
            case "certificateList":
                // A null list clears the screen rather than keeping the old entries.
                ArrayList<CertificateBean> certificateBeans = (ArrayList<CertificateBean>) result.data;
                certificates.clear();
                if (certificateBeans != null) {
                    certificates.addAll(certificateBeans);
                }

                adapter.notifyDataSetChanged();
                break;

            case "deletCertificate":
                // Response data is compared with each certificate id, and if no id matches the
                // list stays as it is; for example data "7" with ids "3" and "7" removes index 1.
                int position = -1;
                for (int i = 0; i < certificates.size(); i++) {
                    CertificateBean certificate = certificates.get(i);
                    if (certificate.id.equals(result.data)) {
                        position = i;
                        break;
                    }
                }

                if (position != -1) {
                    certificates.remove(position);
                    adapter.notifyDataSetChanged();
                }

                selectedCertificate = null;
                break;
        }
    }

    @Override
    public void onFailure(ResponseBean result) {
        super.onFailure(result);
        switch (result.flagId) {
            case "certificateList":
                ToastUtils.showToast(appContext, "获取列表失败");
                break;

            case "deletCertificate":
                selectedCertificate = null;
                ToastUtils.showToast(appContext, "删除证件失败");
                break;
        }
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.title_leftView:
                finish();
                break;
            case R.id.certificate_add_layout:
                // The result comes back to onActivityResult under REQUEST_UPLOAD.
                Intent intent = new Intent(this, UploadActivity.class);
                intent.putExtra("type", "addCertificate");
                startActivityForResult(intent, REQUEST_UPLOAD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only after a successful upload and only with a user, using the same tag as
        // loadData so onSuccess refills the list.
        if (requestCode == REQUEST_UPLOAD && resultCode == Activity.RESULT_OK && currentUser != null) {
            LoadingDialog.showLoading(activity, "正在获取数据...", false);
            certificateApi.listCertificates("certificateList", currentUser.myid, this);
        }
    }
}
