/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter, page i being the i-th list element.
 * A null list is replaced by an empty one, so getCount returns 0 instead of failing.
 */
package com.renvenix.golo3.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class GoloFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragments;

	public GoloFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
