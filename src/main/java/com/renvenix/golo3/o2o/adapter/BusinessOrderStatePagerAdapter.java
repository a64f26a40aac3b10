/*
 * Builds the pages of a tabbed pager. Each page is a new instance of the fragment class given to
 * the constructor, with a bundle holding its tab position and a page index. The constructor fills
 * the inherited titles and fragmentClass fields. getItem reads fragmentClass, while getCount and
 * getPageTitle read titles, so both must be set before the pager asks for pages.
 */
package com.renvenix.golo3.o2o.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

public class BusinessOrderStatePagerAdapter extends OrderListBaseAdapter
		implements PagerSlidingTabStrip.TabSelectionListener {

    /**
     * 初始化构造
     * @param fm manager
     * @param titles 标题
     * @param fragmentClass 对应的fragment class
     */
	public BusinessOrderStatePagerAdapter(FragmentManager fm, String[] titles,
			Class<? extends ViewPagerFragment> fragmentClass) {
		super(fm);
		this.titles = titles;
		this.fragmentClass = fragmentClass;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE_INDEX_KEY", position);
		// Tab position 0 gets pager_index 6, and positions 1 to 4 get the same number as their
		// position. Any position past 4 gets no pager_index entry, only BUNDLE_INDEX_KEY.
		switch (position) {
		case 0:
			bundle.putInt("pager_index", 6);
			break;
		case 1:
			bundle.putInt("pager_index", 1);
			break;
		case 2:
			bundle.putInt("pager_index", 2);
			break;
		case 3:
			bundle.putInt("pager_index", 3);
			break;
		case 4:
			bundle.putInt("pager_index", 4);
			break;
		}
		try {
			fragment = BaseFragment.newInstance(bundle, fragmentClass);
			LogUtils.log("tag", "getItem22==" + position, null);
		} catch (Fragment.InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// The tab count is the length of titles, so any position given to getPageTitle has to stay
		// below it.
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
