/*
 * Base fragment for the app's screens. onCreateView is final and runs a fixed order: subclass
 * createView, view injection, initView, initData, initListeners. The fragment is also the click
 * listener, the message callback and the response callback; clicks go to onViewClick, and
 * responses close LoadingDialog. A FragmentHandler holds the fragment through a soft reference and
 * delivers messages only while it is attached. switchFragment hides and shows child screens,
 * keeping them added instead of replacing them. Page start and end are reported to the Umeng
 * analytics agent on resume and pause.
 */
package cn.com.fennevik.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.MessageCallback;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.annotation.ViewInjector;
import cn.com.fennevik.widget.LoadingDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;

public abstract class GFrameFragment extends Fragment implements View.OnClickListener, MessageCallback, ResponseCallback {
    /**
     * Set in onAttach and null after onDetach.
     */
    public Context context;
    /**
     * The view returned by createView; cleared in onDetach.
     */
    public View rootView;
    /**
     * The fragment switchFragment last showed, and the one it hides on the next switch.
     */
    public Fragment currentFragment;
    /**
     * Replaced with a new handler in onAttach and null after onDetach, so code that posts messages
     * must run while the fragment is attached.
     */
    public Handler handler = new FragmentHandler(this);

    protected void initListeners() {
    }

    protected void onViewClick(View view) {
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected void initData() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    static class FragmentHandler extends Handler {
        /**
         * A soft reference lets a queued message stop keeping the fragment alive.
         */
        private final SoftReference<GFrameFragment> ref;

        FragmentHandler(GFrameFragment fragment) {
            ref = new SoftReference<GFrameFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            GFrameFragment fragment = ref.get();
            // Drops the message if the fragment was collected or is detached, so handleMessage
            // never runs on a detached fragment.
            if (fragment == null || fragment.isDetached()) {
                return;
            }

            fragment.handleMessage(msg);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // A fresh handler on each attach, tied to this instance.
        handler = new FragmentHandler(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        context = null;
        handler = null;
        rootView = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewInjector reads the view tree from rootView's source view, so createView has to
        // return the fully inflated layout.
        View view = createView(inflater, container, savedInstanceState);

        rootView = view;

        // Injection runs before initView, so annotated fields are already bound there.
        ViewInjector.inject(this, view);
        initView(view, savedInstanceState);

        // Data loads before listeners are attached, so setup does not fire listener callbacks.
        initData();
        initListeners();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Once the fragment is hidden, its decoded bitmaps are dropped from ImageLoader's
            // memory cache and a collection is requested.
            ImageLoader.getInstance().clearMemoryCache();
            System.gc();
        }
    }

    public void switchFragment(int containerId, Fragment targetFragment) {
        // Switching to the fragment already shown does nothing.
        if (targetFragment == currentFragment) {
            return;
        } else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // First switch: the fragment is only added, with nothing to hide.
            if (currentFragment == null) {
                currentFragment = targetFragment;
                transaction.add(containerId, targetFragment).commit();

                return;
            } else if (!targetFragment.isAdded()) {
                // Not yet added: the current fragment is hidden and the target added, so both stay
                // in the manager.
                transaction.hide(currentFragment).add(containerId, targetFragment).commit();
            } else {
                // Already added: hide and show keep the target's state without recreating its
                // view.
                transaction.hide(currentFragment).show(targetFragment).commit();
            }

            currentFragment = targetFragment;
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // A success or failure response closes the shared loading dialog either way; subclasses
        // that override should call super.
        LoadingDialog.dismiss();
    }

    @Override
    public void onFailure(ResponseBean response) {
        LoadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name is the runtime class name, so each subclass is tracked separately.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
