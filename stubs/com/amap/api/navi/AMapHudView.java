/*
 * Stand-in for the AMap HUD view (com.amap.api.navi.AMapHudView): a plain FrameLayout that keeps its mode and
 * listener; it draws nothing of its own.
 */
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapHudView extends FrameLayout {
    private int hudViewMode;
    private AMapHudViewListener listener;

    public AMapHudView(Context context) {
        super(context);
    }

    public AMapHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHudViewMode(int mode) {
        hudViewMode = mode;
    }

    public void setHudViewListener(AMapHudViewListener listener) {
        this.listener = listener;
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
