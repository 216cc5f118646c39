package cn.com.fennevik.ui.base;

import android.view.View;
import android.widget.AdapterView;

import cn.com.fennevik.api.me.bean.CertificateTypeBean;

class CertificateItemListener implements AdapterView.OnItemClickListener {

    final UploadActivity activity;

    CertificateItemListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedType = (CertificateTypeBean) activity.certificateTypes.get(position);
    }
}
