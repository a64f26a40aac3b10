/*
 * Feeds a fixed list of fragments to a ViewPager page by page, with tab titles read from a
 * parallel array; FragmentStatePagerAdapter calls getItem only when it needs to create a page.
 */
package com.renvenix.golo3.warning.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 预警分页适配器：每个页卡一个预警列表Fragment，标题取自 titles
 */
public class SellerWamingAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments;
	private String[] titles;

	public SellerWamingAdapter(ArrayList<Fragment> fragments, FragmentManager fragmentManager, String[] titles) {
		super(fragmentManager);
		// A null list becomes an empty one, so getCount is 0 and no pages show.
		this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null titles array, or a position beyond it, gets an empty title.
		return titles != null && position < titles.length ? titles[position] : "";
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
