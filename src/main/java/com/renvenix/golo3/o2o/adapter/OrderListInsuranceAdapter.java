package com.renvenix.golo3.o2o.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import com.renvenix.golo3.activity.ViewPagerFragment;

/**
 * Order list pager with the order state tabs (business_order_tab_array); tab n lists order
 * state n + 1.
 * The same as OrderListEmerPagerAdapter.
 */
public class OrderListInsuranceAdapter extends OrderListEmerPagerAdapter {
	public OrderListInsuranceAdapter(FragmentManager fm, Class<? extends ViewPagerFragment> fragmentClass, Activity activity) {
		super(fm, fragmentClass, activity);
	}
}
