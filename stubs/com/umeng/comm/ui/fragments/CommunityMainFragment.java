/*
 * Stand-in for the Umeng community SDK's main page (com.umeng.comm.ui.fragments.CommunityMainFragment): a
 * back button, shown as setBackButtonVisibility(visibility) says, above the page's label.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommunityMainFragment extends BaseFragment {

    private int mBackButtonVisibility = View.VISIBLE;

    public CommunityMainFragment() {
        mLabel = "社区";
    }

    /** 设置返回按钮的可见性 */
    public void setBackButtonVisibility(int visibility) {
        mBackButtonVisibility = visibility;
    }

    /**
     * Builds only a back label above the page name here, while the real fragment shows the
     * community's feed pages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView backView = new TextView(getActivity());
        backView.setText("返回");
        backView.setVisibility(mBackButtonVisibility);
        backView.setOnClickListener(v -> getActivity().finish());
        layout.addView(backView);
        layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
        return layout;
    }
}
