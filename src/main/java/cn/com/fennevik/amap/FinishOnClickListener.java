/*
 * Click listener that finishes the activity it was given, whichever view was clicked.
 */
package cn.com.fennevik.amap;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {
    final BaseActivity activity;

    FinishOnClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
