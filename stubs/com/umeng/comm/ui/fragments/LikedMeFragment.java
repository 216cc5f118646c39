/*
 * Stand-in for the Umeng community SDK's message centre likes page (com.umeng.comm.ui.fragments.LikedMeFragment).
 */
package com.umeng.comm.ui.fragments;

public class LikedMeFragment extends BaseFragment {
    public LikedMeFragment() {
        mLabel = "赞";
    }
}
