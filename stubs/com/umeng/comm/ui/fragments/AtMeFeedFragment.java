/*
 * Stand-in for the Umeng community SDK's message centre @me page (com.umeng.comm.ui.fragments.AtMeFeedFragment).
 */
package com.umeng.comm.ui.fragments;

public class AtMeFeedFragment extends BaseFragment {
    public AtMeFeedFragment() {
        mLabel = "@我的";
    }
}
