/*
 * Stand-in for the Umeng community SDK's fragment base (com.umeng.comm.ui.fragments.BaseFragment): a
 * support Fragment whose page is one TextView saying what it is.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseFragment extends Fragment {

    /** 页面上显示的说明 */
    protected String mLabel = "社区";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setText(mLabel);
        return textView;
    }
}
