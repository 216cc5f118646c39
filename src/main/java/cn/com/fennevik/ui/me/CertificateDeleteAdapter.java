/*
 * Handles a delete tap in the certificate list. The tapped certificate is stored as the activity's
 * selectedCertificate, and deleteCertificate is then sent with the activity as its callback.
 */
package cn.com.fennevik.ui.me;

import android.content.Context;

import java.util.ArrayList;

class CertificateDeleteAdapter extends cn.com.fennevik.adapter.CertificateAdapter {
	final CertificateActivity activity;

	CertificateDeleteAdapter(CertificateActivity certificateactivity, Context context, ArrayList arraylist) {
		super(context, arraylist);
		this.activity = certificateactivity;
	}

	@Override
	public void onDeleteItem(int i) {
		// A position at or past the list size does nothing, and so does a tap while no current
		// user is set.
		if (i < activity.certificates.size() && activity.currentUser != null) {
			activity.selectedCertificate = activity.certificates.get(i);
			activity.certificateApi.deleteCertificate("deletCertificate", activity.selectedCertificate.id,
				activity.currentUser.myid, activity);
		}
	}
}
