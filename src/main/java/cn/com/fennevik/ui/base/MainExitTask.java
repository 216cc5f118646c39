/*
 * Timer task that clears MainActivity's exitPending flag when it fires, on the Timer's thread.
 */
package cn.com.fennevik.ui.base;

import java.util.TimerTask;

class MainExitTask extends TimerTask {
    final MainActivity activity;

    MainExitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
