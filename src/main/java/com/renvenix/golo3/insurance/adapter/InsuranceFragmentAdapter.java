/*
 * Creates a fresh InsuranceTypesActivity fragment for each page and passes only the page index in
 * its arguments, so the fragment has to work out its category from that index. Page count and
 * titles both come from titles.
 */
package com.renvenix.golo3.insurance.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.insurance.activity.InsuranceTypesActivity;

/**
 * 保险分页：每个保险类别一页保险种类列表，标题取自 titles
 */
public class InsuranceFragmentAdapter extends FragmentStatePagerAdapter {

	private String[] titles;

	public InsuranceFragmentAdapter(FragmentManager fragmentManager, String[] titles) {
		super(fragmentManager);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentStatePagerAdapter can destroy and recreate pages, so the index travels in the
		// arguments, which survive that, rather than in fields.
		InsuranceTypesActivity fragment = new InsuranceTypesActivity();
		Bundle args = new Bundle();
		args.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}
}
