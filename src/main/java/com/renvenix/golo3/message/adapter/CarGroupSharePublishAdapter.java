package com.renvenix.golo3.message.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.cargroup.fragment.CarGroupSharePhotoPublishFragment;
import com.renvenix.golo3.cargroup.fragment.CarGroupShareTrafficPublishFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * The pages of "publish to the car circle": a photo (and voice) post, then a traffic report,
 * one page per title; each page gets the group it publishes to ("group_id").
 */
public class CarGroupSharePublishAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {

	private final String[] titles;
	private final String groupId;

	public CarGroupSharePublishAdapter(FragmentManager fm, String[] titles, String groupId) {
		super(fm);
		this.titles = titles;
		this.groupId = groupId;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment page = position == 0 ? new CarGroupSharePhotoPublishFragment() : new CarGroupShareTrafficPublishFragment();
		Bundle args = new Bundle();
		args.putString("group_id", groupId);
		page.setArguments(args);
		return page;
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
