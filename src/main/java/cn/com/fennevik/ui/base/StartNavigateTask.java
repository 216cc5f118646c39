/*
 * Timer task that calls StartActivity.gotoMain when it fires, running on the Timer's background
 * thread.
 */
package cn.com.fennevik.ui.base;

import java.util.TimerTask;

class StartNavigateTask extends TimerTask {
    final StartActivity activity;

    StartNavigateTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gotoMain();
    }
}
