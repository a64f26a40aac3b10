/*
 * Feeds the offline map's pager. The page count follows the titles array, and each position builds
 * a new fragment. Every position beyond 1 falls to the all-cities page.
 */
package com.renvenix.golo3.map.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvenix.golo3.map.fragment.AllCityFragment;
import com.renvenix.golo3.map.fragment.DownloadFragment;
import com.renvenix.golo3.map.fragment.HotCityFragment;

/** The offline map's tabs: downloads, hot cities, all cities (in the order of the titles). */
public class OfflineMapFragmentAdapter extends FragmentPagerAdapter {

	private final String[] titles;

	public OfflineMapFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		// The array is kept as given, not copied. Its length fixes how many pages exist, and each
		// entry is the tab title at the same index.
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new DownloadFragment();
		case 1:
			return new HotCityFragment();
		default:
			return new AllCityFragment();
		}
	}

	@Override
	public int getCount() {
		// A null titles array counts as zero pages instead of failing.
		return titles == null ? 0 : titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
