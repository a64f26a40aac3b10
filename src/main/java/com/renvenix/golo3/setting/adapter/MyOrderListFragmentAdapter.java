package com.renvenix.golo3.setting.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.setting.fragment.MyOrderListFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * Tabs of "my orders": one MyOrderListFragment per title, each with its tab position, its order
 * type and the screen's order list type.
 */
public class MyOrderListFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabSelectionListener {

	private final String[] titles;
	private final int orderListType;

	public MyOrderListFragmentAdapter(FragmentManager fm, String[] titles, int orderListType) {
		super(fm);
		this.titles = titles != null ? titles : new String[0];
		this.orderListType = orderListType;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		bundle.putInt("orderListType", orderListType);
		// the order type of the tab (1 for the first tab, then on), which the page asks the server for
		bundle.putInt("orderType", position + 1);
		MyOrderListFragment fragment = new MyOrderListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
