package com.renvenix.golo3.map.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvenix.golo3.map.fragment.MonthReportFragment;

/**
 * The monthly report's tabs, one report list each: the page index goes to the fragment as
 * "BUNDLE_INDEX_KEY" (0 trips, 1 footprint, 2 costs, 3 diagnosis).
 */
public class MonthReportFragmentAdapter extends FragmentPagerAdapter {

	private final String[] titles;

	public MonthReportFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		MonthReportFragment fragment = new MonthReportFragment();
		Bundle args = new Bundle();
		args.putInt("BUNDLE_INDEX_KEY", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
