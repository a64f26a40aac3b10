/*
 * Gives the nearby shops pager one ShopListNearFragment per title. Each fragment learns which tab
 * it is only from the position stored under BUNDLE_INDEX_KEY in its arguments.
 * FragmentStatePagerAdapter asks for a new one whenever the page is needed.
 */
package com.renvenix.golo3.shop.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.shop.activity.ShopListNearFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * Tabs of the nearby shops screen (recommended, nearby): one ShopListNearFragment per title,
 * which lists by its tab position.
 */
public class ShopListNearFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabSelectionListener {

	private final String[] titles;

	public ShopListNearFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		// A null array gives no tabs. getCount and getPageTitle read the same array, so the number
		// of pages and titles always match.
		this.titles = titles != null ? titles : new String[0];
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		// A new fragment is made on each call. Its index goes in through setArguments, which the
		// platform saves and restores along with the fragment.
		ShopListNearFragment fragment = new ShopListNearFragment();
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
