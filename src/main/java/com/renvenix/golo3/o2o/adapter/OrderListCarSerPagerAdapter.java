/*
 * Builds the pages of an order list pager whose tab labels come from the business_order_tab_array
 * string resource. The three-argument constructor chains to the one-argument one, then sets the
 * inherited fragmentClass and titles fields that getItem, getCount and getPageTitle read. The
 * one-argument constructor sets neither field itself. Each page is a new fragmentClass instance,
 * built with a bundle that holds its tab position and page index.
 */
package com.renvenix.golo3.o2o.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

public class OrderListCarSerPagerAdapter extends OrderListBaseAdapter implements
		PagerSlidingTabStrip.TabSelectionListener {
	public OrderListCarSerPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * OrderListCarSerPagerAdapter.
	 * 
	 * @param fm
	 *            FragmentManager
	 * @param fragmentClass
	 *            ViewPagerFragment class
	 * @param activity
	 *            Activity
	 */
	public OrderListCarSerPagerAdapter(FragmentManager fm,
			Class<? extends ViewPagerFragment> fragmentClass, Activity activity) {
		// The one-argument constructor must run first, because it passes the manager to the
		// superclass before the fields here are assigned.
		this(fm);
		this.fragmentClass = fragmentClass;
		this.titles = activity.getResources().getStringArray(
				R.array.business_order_tab_array);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE_INDEX_KEY", position);
		// A position N from 0 to 3 gets pager_index N+1; for example, tab 2 gets 3. Any other
		// position gets only BUNDLE_INDEX_KEY.
		switch (position) {
		case 0:
			bundle.putInt("pager_index", 1);
			break;
		case 1:
			bundle.putInt("pager_index", 2);
			break;
		case 2:
			bundle.putInt("pager_index", 3);
			break;
		case 3:
			bundle.putInt("pager_index", 4);
			break;
		}
		try {
			fragment = BaseFragment.newInstance(bundle, fragmentClass);
			LogUtils.log("tag", "getItem22==" + position, null);
		} catch (Fragment.InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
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
