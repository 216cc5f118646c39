/*
 * Stand-in for the Umeng community SDK's favourites page (com.umeng.comm.ui.fragments.FavoritesFragment):
 * newFavoritesFragment() makes one, setOnResultListener(OnResultListener) takes the listener its back button
 * answers.
 */
package com.umeng.comm.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.listeners.Listeners;

public class FavoritesFragment extends BaseFragment {

    private Listeners.OnResultListener mResultListener;

    public FavoritesFragment() {
        mLabel = "我的收藏";
    }

    public static FavoritesFragment newFavoritesFragment() {
        return new FavoritesFragment();
    }

    public void setOnResultListener(Listeners.OnResultListener listener) {
        mResultListener = listener;
    }

    /**
     * Shows only a back label and the page name here, while the real fragment lists the user's
     * favourite feeds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView backView = new TextView(getActivity());
        backView.setText("返回");
        backView.setOnClickListener(v -> {
            if (mResultListener != null) {
                mResultListener.onResult(Activity.RESULT_CANCELED);
            }
        });
        layout.addView(backView);
        layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
        return layout;
    }
}
