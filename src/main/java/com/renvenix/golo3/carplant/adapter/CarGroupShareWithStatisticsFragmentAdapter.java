package com.renvenix.golo3.carplant.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.carplant.fragment.CarGroupShareWithStatisticsFragment;

/**
 * The day page (0) and the month page (1) of a group's shared data; each tab is titled with the
 * day or month it starts on.
 */
public class CarGroupShareWithStatisticsFragmentAdapter extends FragmentPagerAdapter {

	private final String[] titles;

	public CarGroupShareWithStatisticsFragmentAdapter(FragmentManager fm, Context context, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		CarGroupShareWithStatisticsFragment fragment = new CarGroupShareWithStatisticsFragment();
		Bundle args = new Bundle();
		args.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		args.putString(ViewPagerFragment.BUNDLE_CAR_GROUP_DATE, titles[position]);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}
}
