/*
 * Takes its tab titles from a string array resource, so the page count follows that array's
 * length. Every page is a fragmentClass page built by the base class's createPage.
 */
package com.renvenix.golo3.o2o.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * Order list pager with the order state tabs (business_order_tab_array); tab n lists order
 * state n + 1.
 */
public class OrderListEmerPagerAdapter extends OrderListBaseAdapter implements PagerSlidingTabStrip.TabSelectionListener {

	public OrderListEmerPagerAdapter(FragmentManager fm, Class<? extends ViewPagerFragment> fragmentClass, Activity activity) {
		super(fm);
		this.fragmentClass = fragmentClass;
		this.titles = activity.getResources().getStringArray(R.array.business_order_tab_array);
	}

	@Override
	public Fragment getItem(int position) {
		// The state is one above the tab: tab 0 lists state 1, and tab 2 lists state 3.
		return createPage(position, position + 1);
	}
}
