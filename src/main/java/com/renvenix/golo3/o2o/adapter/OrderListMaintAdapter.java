package com.renvenix.golo3.o2o.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.o2o.fragment.OrderListFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * Maintenance order pager: OrderListFragment pages with the order state tabs; tab n lists order
 * state n + 1.
 */
public class OrderListMaintAdapter extends OrderListBaseAdapter implements PagerSlidingTabStrip.TabSelectionListener {

	public OrderListMaintAdapter(FragmentManager fm, Activity activity) {
		super(fm);
		this.fragmentClass = OrderListFragment.class;
		this.titles = activity.getResources().getStringArray(R.array.business_order_tab_array);
	}

	@Override
	public Fragment getItem(int position) {
		return createPage(position, position + 1);
	}
}
