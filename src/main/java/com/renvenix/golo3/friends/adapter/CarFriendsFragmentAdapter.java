package com.renvenix.golo3.friends.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.friends.activity.FriendsRankFragment;
import com.renvenix.golo3.friends.activity.FriendsRecommendFragment;
import com.renvenix.golo3.friends.activity.MyFriendsFragment;

/**
 * The pages of the friends screen, one per title: my friends, the friend ranking and the
 * recommended people. The seller app has no friend list of its own: its pages are the
 * recommended people and the ranking.
 */
public class CarFriendsFragmentAdapter extends FragmentStatePagerAdapter {

	private final String[] titles;

	public CarFriendsFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		if (AppConfig.appType.equals(AppConfig.sellerType)) {
			return position == 0 ? new FriendsRecommendFragment() : new FriendsRankFragment();
		}
		switch (position) {
		case 1:
			return new FriendsRankFragment();
		case 2:
			return new FriendsRecommendFragment();
		default:
			return new MyFriendsFragment();
		}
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
