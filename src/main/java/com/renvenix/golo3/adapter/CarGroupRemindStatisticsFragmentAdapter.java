/*
 * Builds the pages of a FragmentStatePagerAdapter from a titles array, one page per entry. Each
 * page is created on demand in getItem from a Bundle that carries its position and its title, so
 * the title string is also the page's car-group date argument. A null titles array gives zero
 * pages.
 */
package com.renvenix.golo3.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.map.fragment.RemindReportFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * Pages of the alarm ("remind") statistics: one RemindReportFragment per tab title, which gets
 * its tab position under ViewPagerFragment.BUNDLE_INDEX_KEY.
 */
public class CarGroupRemindStatisticsFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {

	private Context context;
	private String[] titles;

	public CarGroupRemindStatisticsFragmentAdapter(FragmentManager fm, Context context, String[] titles) {
		super(fm);
		this.context = context;
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null or empty array gives an empty title. Otherwise the position indexes the array
		// directly.
		return titles != null && titles.length > 0 ? titles[position] : "";
	}

	@Override
	public int getCount() {
		return titles != null ? titles.length : 0;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		// The title is stored a second time as the date argument. With an empty titles array this
		// is the empty string.
		bundle.putString(ViewPagerFragment.BUNDLE_CAR_GROUP_DATE, getPageTitle(position).toString());
		try {
			return ViewPagerFragment.newInstance(bundle, RemindReportFragment.class);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		}
		// Reached when newInstance throws either reflection exception; the pager then receives
		// null for this position.
		return null;
	}
}
