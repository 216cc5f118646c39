/*
 * Stores the certificate type tapped in the picker as the activity's selectedType; position
 * indexes certificateTypes, the list whose names the picker showed in the same order.
 */
package cn.com.fennevik.ui.base;

import android.view.View;
import android.widget.AdapterView;

class CertificateItemListener implements AdapterView.OnItemClickListener {

    final UploadActivity activity;

    CertificateItemListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedType = activity.certificateTypes.get(position);
    }
}
