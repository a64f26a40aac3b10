package com.renvenix.golo3.o2o.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.control.BaseFragment;

/**
 * Base of the order list pagers: one page per title, each a fragmentClass page that gets its tab
 * position (BUNDLE_INDEX_KEY) and the order state it lists (pager_index).
 */
public abstract class OrderListBaseAdapter extends FragmentStatePagerAdapter {

	protected String[] titles;
	protected Class<? extends ViewPagerFragment> fragmentClass;

	public OrderListBaseAdapter(FragmentManager fm) {
		super(fm);
	}

	/** A page of fragmentClass for the tab position listing the order state pagerIndex. */
	protected Fragment createPage(int position, int pagerIndex) {
		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE_INDEX_KEY", position);
		bundle.putInt("pager_index", pagerIndex);
		try {
			return BaseFragment.newInstance(bundle, fragmentClass);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getCount() {
		return titles != null ? titles.length : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
