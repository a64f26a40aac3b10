/*
 * Sets the base adapter's fragmentClass and a one-entry titles array in the constructor, so
 * getCount is 1. The only page comes from createPage, with 0 for both the tab position and the
 * order state in its bundle.
 */
package com.renvenix.golo3.o2o.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * Data traffic orders: one page listing the orders of every state (pager_index 0).
 */
public class OrderListDataTraPagerAdapter extends OrderListBaseAdapter implements PagerSlidingTabStrip.TabSelectionListener {

	public OrderListDataTraPagerAdapter(FragmentManager fm, Class<? extends ViewPagerFragment> fragmentClass, Activity activity) {
		super(fm);
		this.fragmentClass = fragmentClass;
		this.titles = new String[] { activity.getString(R.string.data_traffic_recode) };
	}

	@Override
	public Fragment getItem(int position) {
		return createPage(position, 0);
	}
}
