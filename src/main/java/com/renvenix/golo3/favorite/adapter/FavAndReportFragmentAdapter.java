/*
 * Pages of a pager whose count is the number of titles. Each page is a new fragment that gets its
 * index in arguments under BUNDLE_INDEX_KEY.
 */
package com.renvenix.golo3.favorite.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.favorite.fragment.FavAiFragment;
import com.renvenix.golo3.favorite.fragment.FavFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * Pages of "my favourites": with two titles the favourites (FavFragment) then the AI favourites
 * (FavAiFragment); with one title only the AI favourites.
 */
public class FavAndReportFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabSelectionListener {

	private final String[] titles;

	public FavAndReportFragmentAdapter(Context context, FragmentManager fm, String[] titles) {
		super(fm);
		// Null titles give zero pages.
		this.titles = titles != null ? titles : new String[0];
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		// With titles {"A","B"}, page 0 is FavFragment and page 1 is FavAiFragment. With one
		// title, page 0 is FavAiFragment.
		Fragment fragment = titles.length > 1 && position == 0 ? new FavFragment() : new FavAiFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The position must be below titles.length.
		return titles[position];
	}
}
