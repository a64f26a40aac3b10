/*
 * Supplies the pages of the little-helper tab strip. Each page is a LittleHelpFragment whose
 * "type" argument tells it which category to show, and the tab count and titles come from the
 * array passed in.
 */
package com.renvenix.golo3.message.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.message.view.LittleHelpFragment;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/** 
 * @ClassName: LittleHelpFragmentAdapter.java
 * @Description: 小助手各分类页的适配器
 */
public class LittleHelpFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {

	// 标题
	private String[] TITLES = null;
	/**
	 * Holds the fragment last built by getItem.
	 */
	private BaseFragment baseFragment = null;

	public LittleHelpFragmentAdapter(FragmentManager fm, String[] TITLES) {
		super(fm);
		this.TITLES = TITLES;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			Bundle bundle = new Bundle();
			switch (position) {
			case 0:
				// The first tab's type depends on its title: car alarm gives 0, electronic fence
				// 1, trip alarm 2 and any other title 4. Tabs 1 to 3 get types 1 to 3 regardless
				// of title.
				if (ApplicationConfig.context.getString(R.string.message_car_alarm).equals(TITLES[0])) {
					bundle.putInt("type", 0);
				} else if (ApplicationConfig.context.getString(R.string.electronic_fence).equals(TITLES[0])) {
					bundle.putInt("type", 1);
				} else if (ApplicationConfig.context.getString(R.string.trip_alarm).equals(TITLES[0])) {
					bundle.putInt("type", 2);
				} else {
					bundle.putInt("type", 4);
				}
				baseFragment = BaseFragment.newInstance(bundle, LittleHelpFragment.class);
				break;
			case 1:
				bundle.putInt("type", 1);
				baseFragment = BaseFragment.newInstance(bundle, LittleHelpFragment.class);
				break;
			case 2:
				bundle.putInt("type", 2);
				baseFragment = BaseFragment.newInstance(bundle, LittleHelpFragment.class);
				break;
			case 3:
				bundle.putInt("type", 3);
				baseFragment = BaseFragment.newInstance(bundle, LittleHelpFragment.class);
				break;
			default:
				break;
			}
			return baseFragment;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public int getCount() {
		// A null title array gives zero pages.
		return TITLES != null ? TITLES.length : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

}
