package com.renvenix.golo3.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the customer screens: the fragments given, titled by the titles given (none when
 * there are no titles).
 */
public class ClientManegerFragmentAdapter extends FragmentStatePagerAdapter {

	private final ArrayList<Fragment> fragments;
	private final String[] titles;

	public ClientManegerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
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
		return titles != null && position < titles.length ? titles[position] : "";
	}
}
