/*
 * Stand-in for the Umeng community SDK's segment control (com.umeng.comm.ui.widgets.SegmentView): a row of
 * tabs; setTabs makes them, selectItemIndex(index) selects one, and the item listener hears each tab checked.
 */
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SegmentView extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    public interface OnItemCheckedListener {
        void onCheck(RadioButton button, int index, String tabName);
    }

    private OnItemCheckedListener mItemCheckedListener;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(this);
    }

    public void setTabs(String[] tabs) {
        removeAllViews();
        for (String tab : tabs) {
            RadioButton button = new RadioButton(getContext());
            button.setId(generateViewId());
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setText(tab);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** 选中第index个tab */
    public void selectItemIndex(int index) {
        ((RadioButton) getChildAt(index)).setChecked(true);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mItemCheckedListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) findViewById(checkedId);
        if (button != null && button.isChecked() && mItemCheckedListener != null) {
            mItemCheckedListener.onCheck(button, indexOfChild(button), button.getText().toString());
        }
    }
}
