package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the trip and ranking screens: one page per fragment of the given list (the screens
 * add to that list after building the adapter, so the count is read from it each time). The
 * titles are parallel to the pages; an empty entry gives no page title, since those screens
 * write their tab texts themselves.
 */
public class RecordFragmentAdapter<T> extends FragmentPagerAdapter {

	private final Context context;
	private final T[] titles;
	private final List<? extends Fragment> fragments;

	public RecordFragmentAdapter(FragmentManager fm, Context context, T[] titles, List<? extends Fragment> fragments) {
		super(fm);
		this.context = context;
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (titles == null || position >= titles.length || titles[position] == null) {
			return null;
		}
		return String.valueOf(titles[position]);
	}
}
