/*
 * Hosts the community favorites fragment in the mycollect frame layout. Whenever that fragment
 * reports a result, closePage finishes the screen, whatever the code value.
 */
package cn.com.fennevik.ui.me;

import android.os.Bundle;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameActivity;

import com.umeng.comm.ui.fragments.FavoritesFragment;

public class MyCollectActivity extends GFrameActivity {

	@Override
	protected void setLayout() {
		setContentView(R.layout.mycollect_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		FavoritesFragment fragment = FavoritesFragment.newFavoritesFragment();
		fragment.setOnResultListener(this::closePage);
		switchFragment(R.id.mycollect_frameLayout, fragment);
	}

	void closePage(int code) {
		MyCollectActivity.this.finish();
	}
}
