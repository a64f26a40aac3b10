/*
 * Feeds a FragmentPagerAdapter a fragment list and titles matched to the pages by position.
 */
package com.renvenix.golo3.car.maintenance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvenix.golo3.car.maintenance.fragment.ConsumeCapterFragment;
import com.renvenix.golo3.car.maintenance.fragment.VerifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务验证的两个页签：扫一扫（ConsumeCapterFragment）和输入消费码（VerifyFragment）；不给页面时用这两个。
 */
public class ConsumeAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private String[] titles;

	public ConsumeAdapter(List<Fragment> fragments, FragmentManager fm, String[] titles) {
		super(fm);
		// Only null brings in the two default pages; an empty list gives a pager with no pages.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
			fragments.add(new ConsumeCapterFragment());
			fragments.add(new VerifyFragment());
		}
		this.fragments = fragments;
		this.titles = titles;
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
	public CharSequence getPageTitle(int position) {
		// A missing titles array, or one shorter than the fragment list, leaves the extra pages
		// with a null title; for example, three fragments with two titles leave page 2 untitled.
		return titles != null && position < titles.length ? titles[position] : null;
	}
}
