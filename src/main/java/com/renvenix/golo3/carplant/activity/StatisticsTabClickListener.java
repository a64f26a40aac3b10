package com.renvenix.golo3.carplant.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * A tap on the day or month tab shows that page (the pages do not swipe). The pager is the one
 * the sliding screen gave the id 1.
 */
class StatisticsTabClickListener implements PagerSlidingTabStrip.TabSelectListener {

	private final CarGroupShareWithStatisticsActivity activity;

	StatisticsTabClickListener(CarGroupShareWithStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClick(int index) {
		View pager = activity.findViewById(1);
		if (pager instanceof ViewPager && ((ViewPager) pager).getCurrentItem() != index) {
			((ViewPager) pager).setCurrentItem(index);
		}
	}
}
