/*
 * Service tab fragment, kept as a lazily created singleton so MainActivity's switchFragment can
 * recognise it by identity; it only inflates service_fragment and does no further view setup.
 */
package cn.com.fennevik.ui.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameFragment;

/**
 * 服务窗口
 * 
 */
public class ServiceFragment extends GFrameFragment {
	private static ServiceFragment instance;

	/**
	 * Returns the same instance until onDestroy clears it; switchFragment relies on that identity
	 * to skip or show an already added tab.
	 */
	public static Fragment getInstance() {
		if (instance == null) {
			instance = new ServiceFragment();
		}
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A new main screen gets a new fragment instead of this one.
		instance = null;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.service_fragment, container, false);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		
	}
	
	
}
