/*
 * Stand-in for the Umeng community SDK's post screen (com.umeng.comm.ui.activities.PostFeedActivity): a plain
 * screen that shows what it is.
 */
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class PostFeedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("社区发帖");
        setContentView(textView);
    }
}
