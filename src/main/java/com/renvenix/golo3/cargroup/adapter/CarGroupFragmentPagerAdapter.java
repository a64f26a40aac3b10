/*
 * Supplies the three hub pages to a ViewPager, building a new fragment each time the pager asks
 * for one and naming each page from the given titles.
 */
package com.renvenix.golo3.cargroup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.cargroup.fragment.CarGroupNearbyFragment;
import com.renvenix.golo3.cargroup.fragment.CarGroupRecommendFragment;
import com.renvenix.golo3.cargroup.fragment.CarGroupSquareFragment;

/**
 * The three pages of the car-group hub: the recommended groups (with the user's own), the
 * groups nearby and the group square.
 */
public class CarGroupFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private static final int PAGE_COUNT = 3;

	private final String[] titles;

	public CarGroupFragmentPagerAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0, and any position other than 1 or 2, yields the recommend page.
		switch (position) {
		case 1:
			return new CarGroupNearbyFragment();
		case 2:
			return new CarGroupSquareFragment();
		default:
			return new CarGroupRecommendFragment();
		}
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null titles array, or one shorter than the page count, gives the extra pages an empty
		// title instead of throwing.
		return titles != null && position < titles.length ? titles[position] : "";
	}
}
