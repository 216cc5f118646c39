/*
 * Forwards each editor action from a text field to ChooseMapActivity.onEditorAction and returns
 * its answer, so the activity alone decides whether the action is consumed; the private
 * constructor leaves the static factories as the only way to build one.
 */
package cn.com.fennevik.ui.navi;

import android.view.KeyEvent;
import android.widget.TextView;

final class ChooseMapEditorListener implements TextView.OnEditorActionListener {

    private final ChooseMapActivity activity;


    private ChooseMapEditorListener(ChooseMapActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(ChooseMapActivity activity) {
        return new ChooseMapEditorListener(activity);
    }

    private static TextView.OnEditorActionListener createInternal(ChooseMapActivity activity) {
        return new ChooseMapEditorListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.onEditorAction(v, actionId, event);
    }
}
