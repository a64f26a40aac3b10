/*
 * Hosts a swipeable set of EmergencyListFragment pages, one for each entry of the emergency_tab
 * string array, inside the sliding activity base. FindNearbyLogic is fetched and initialised
 * before the pager is built. Unless the intent carries "no_right_click", the title bar gets a map
 * icon. Clicking that icon opens the map through AppManager.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.ViewPagerStateFragmentAdapter;
import com.renvenix.golo3.business.map.logic.FindNearbyLogic;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.map.fragment.EmergencyListFragment;
import com.renvenix.golo3.tools.AppManager;

/**
 * 紧急呼叫列表
 */
public class EmergencyListActivity extends SlidingAroundableActivity implements
		PageChangeListener {
	private FindNearbyLogic nearbyLogic;// 附近的人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nearbyLogic = FindNearbyLogic.getInstance(context);
		nearbyLogic.init();
		setupPager();
	}

	/**
	 * 加载ViewPager的所有Fragment
	 */
	private void setupPager() {
		int[] rightImageId = null;
		ViewPagerStateFragmentAdapter<EmergencyListFragment> adapter = new ViewPagerStateFragmentAdapter<EmergencyListFragment>(
				getSupportFragmentManager(), EmergencyListFragment.class,
				getResources().getStringArray(R.array.emergency_tab));

		if (getIntent().hasExtra("no_right_click")) {
			// An empty icon array gives the title bar no right-hand button.
			rightImageId = new int[] {};
			initSlidableFragment(R.string.emergency_title, adapter,
					rightImageId);
		} else {
			rightImageId = new int[] { com.renvenix.golo3.map.R.drawable.titlebar_map_icon };
			initSlidableFragment(R.string.emergency_title, adapter,
					rightImageId);

		}

		// Keeps up to two pages on each side of the current one alive, so they are not rebuilt
		// when swiped back.
		getPagerView().setOffscreenPageLimit(2);
		setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void rightClick(int position) {
		// Called for the right-hand title icon; it opens the map screen.
		AppManager.getInstance().toMap(EmergencyListActivity.this);
	}
}
