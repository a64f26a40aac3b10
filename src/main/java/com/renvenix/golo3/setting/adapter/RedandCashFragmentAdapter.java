package com.renvenix.golo3.setting.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.setting.fragment.RedEnvelopesFragment;
import com.renvenix.golo3.setting.fragment.CashFragmentNew;

/**
 * Pages of the red-packet wallet: page 0 the red packets (RedEnvelopesFragment), page 1 the cash account (CashFragmentNew); one page per title, each given its position and the screen's bundle.
 */
public class RedandCashFragmentAdapter extends FragmentStatePagerAdapter {

	private final String[] titles;
	private final Bundle bundle;

	public RedandCashFragmentAdapter(FragmentManager fm, String[] titles, Bundle bundle) {
		super(fm);
		this.titles = titles != null ? titles : new String[0];
		this.bundle = bundle;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
		args.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		Fragment fragment = position == 0 ? new RedEnvelopesFragment() : new CashFragmentNew();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
