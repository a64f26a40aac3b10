package com.renvenix.golo3.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the connector Wi-Fi screen. The page list is rebuilt when the connector state
 * changes, so every page is recreated on notifyDataSetChanged.
 */
public class WifiFragmentPageterAdapter extends FragmentStatePagerAdapter {

	private List<? extends Fragment> fragments;

	public WifiFragmentPageterAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
