/*
 * Sets up the favorites screen as a sliding activity with a fragment pager whose tabs depend on
 * the app code. When the code matches the alternate code, only the fav_ai tab is built and the tab
 * bar is hidden; otherwise two tabs are built. The activity registers itself as page change
 * listener, but its callbacks do nothing.
 */
package com.renvenix.golo3.favorite.activity;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.favorite.adapter.FavAndReportFragmentAdapter;

/**
 * 我的收藏
 */
public class MyFavorite extends SlidingAroundableActivity implements PageChangeListener {

	/**
	 * Fragment适配器
	 */
	private FavAndReportFragmentAdapter pagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPages();
	}


	public void setupPages() {
		if (AppConfig.appCode.equals(AppConfig.alternateAppCode)) {
			setOnPageChangeListener(this);
			String[] titles = {getResources().getString(R.string.fav_ai)};
			// The adapter is created on the first call only, so a later call to setupPages reuses
			// it together with the titles from that first call.
			if (pagerAdapter == null) {
				pagerAdapter = new FavAndReportFragmentAdapter(null, getSupportFragmentManager(), titles);
			}
			initSlidableFragment(R.string.fav, pagerAdapter, new int[0]);
            getTabView().setVisibility(View.GONE);
		} else {
			setOnPageChangeListener(this);
			String[] titles = {getResources().getString(R.string.fav_info),getResources().getString(R.string.fav_ai)};
			if (pagerAdapter == null) {
				pagerAdapter = new FavAndReportFragmentAdapter(null, getSupportFragmentManager(), titles);
			}
			initSlidableFragment(R.string.fav, pagerAdapter, new int[0]);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

}
