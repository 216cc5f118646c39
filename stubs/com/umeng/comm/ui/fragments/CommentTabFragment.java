/*
 * Stand-in for the Umeng community SDK's message centre comments page (com.umeng.comm.ui.fragments.CommentTabFragment).
 */
package com.umeng.comm.ui.fragments;

public class CommentTabFragment extends BaseFragment {
    public CommentTabFragment() {
        mLabel = "评论";
    }
}
