/*
 * Pages the report screen. Page 0 is always a ReportWebViewFragment, and every later page is a
 * ReportReplyFragment. The page count equals the number of titles. Each fragment gets its own copy
 * of the extras, or an empty Bundle when there are none.
 */
package com.renvenix.golo3.report.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.report.fragment.ReportReplyFragment;
import com.renvenix.golo3.report.fragment.ReportWebViewFragment;

/**
 * 报告与回复分页：第0页是报告网页，第1页（有时）是回复；两页都拿到页面启动时的参数
 */
public class ReportAndReplyAdapter extends FragmentStatePagerAdapter {

	private String[] titles;
	private Bundle extras;

	public ReportAndReplyAdapter(FragmentManager fragmentManager, String[] titles, Bundle extras) {
		super(fragmentManager);
		this.titles = titles;
		this.extras = extras;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = position == 0 ? new ReportWebViewFragment() : new ReportReplyFragment();
		// A fresh Bundle per fragment, so a page changing its arguments does not change the shared
		// extras or the other page.
		fragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
		return fragment;
	}

	@Override
	public int getCount() {
		// Null titles give no pages, so getPageTitle is never called with a null array.
		return titles == null ? 0 : titles.length;
	}
}
