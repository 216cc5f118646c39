/*
 * List adapter over enrollment entries that keeps a reference to its EnrollmentActivity and
 * overrides item clicks so tapping a row does nothing.
 */
package cn.com.fennevik.ui.life;

import android.content.Context;

import java.util.ArrayList;

class EnrollmentListAdapter extends cn.com.fennevik.adapter.activity.EnrollmentAdapter {
    final EnrollmentActivity activity;

    EnrollmentListAdapter(EnrollmentActivity activity, Context context, ArrayList datas) {
        super(context, datas);
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Item clicks are ignored on the enrollment list.
    }
}
