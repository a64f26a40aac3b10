package com.renvenix.golo3.setting.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.setting.fragment.CashFragmentNew;
import com.renvenix.golo3.setting.fragment.CashRechargeFragment;

/**
 * Pages of the cash account: page 0 the account (CashFragmentNew), page 1 its records (CashRechargeFragment); one page per title, each given its position and the screen's bundle.
 */
public class CashFragmentAdapter extends FragmentStatePagerAdapter {

	private final String[] titles;
	private final Bundle bundle;

	public CashFragmentAdapter(FragmentManager fm, String[] titles, Bundle bundle) {
		super(fm);
		this.titles = titles != null ? titles : new String[0];
		this.bundle = bundle;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
		args.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		Fragment fragment = position == 0 ? new CashFragmentNew() : new CashRechargeFragment();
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
