/*
 * Stand-in for the Umeng community SDK's notification screen (com.umeng.comm.ui.activities.NotificationActivity): a plain
 * screen that shows what it is.
 */
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("社区通知");
        setContentView(textView);
    }
}
