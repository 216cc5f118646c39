package cn.com.fennevik.widget;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It resets readyToShow so present() can show the sheet again, and
 * cancels the Timer, ending its thread.
 */
class DismissTask extends TimerTask {
    final ActionSheetDialog dialog;

    DismissTask(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        dialog.readyToShow = true;
        dialog.dismissTimer.cancel();
        dialog.dismissTimer = null;
    }
}
