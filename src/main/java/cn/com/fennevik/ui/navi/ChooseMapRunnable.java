/*
 * Runnable whose run calls ChooseMapActivity.reloadLimits, so that reload can be posted to a
 * handler; the private constructor leaves the static factories as the only way to build one.
 */
package cn.com.fennevik.ui.navi;

final class ChooseMapRunnable implements Runnable {

    private final ChooseMapActivity activity;


    private ChooseMapRunnable(ChooseMapActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ChooseMapActivity activity) {
        return new ChooseMapRunnable(activity);
    }

    private static Runnable createInternal(ChooseMapActivity activity) {
        return new ChooseMapRunnable(activity);
    }

    @Override
    public void run() {
        activity.reloadLimits();
    }
}
