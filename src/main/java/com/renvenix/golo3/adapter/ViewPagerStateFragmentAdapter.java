/*
 * Feeds a ViewPager with one fragment per title, each built from the given fragment class with a
 * Bundle of arguments. The titles array sets both the page count and the tab labels. Because this
 * is a state-saving pager adapter, pages that move out of range can be destroyed and rebuilt
 * through getItem.
 */
package com.renvenix.golo3.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

public class ViewPagerStateFragmentAdapter<T> extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {

	private String[] TITLES = null;
	private int type = 0; // 0 按列表位置传索引,否则传type和id
	private String id;
	private Class<? extends ViewPagerFragment> classType;

	public ViewPagerStateFragmentAdapter(FragmentManager fm, Class<? extends ViewPagerFragment> classType, String[] TITLES) {
		super(fm);
		this.classType = classType;
		this.TITLES = TITLES;
	}

	public ViewPagerStateFragmentAdapter(FragmentManager fm, Class<? extends ViewPagerFragment> classType, String[] TITLES, int type, String id) {
		super(fm);
		this.classType = classType;
		this.TITLES = TITLES;
		this.type = type;
		this.id = id;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The check only covers a null or empty array; position must still lie within the array.
		return TITLES != null && TITLES.length > 0 ? TITLES[position] : "";
	}

	@Override
	public int getCount() {
		return TITLES != null ? TITLES.length : 0;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			Bundle bundle = new Bundle();
			// With a nonzero type every page gets the same arguments. For type 3, pages 0 and 1
			// both receive index 3 and the same ID. With type 0, page 2 receives index 2.
			if (type != 0) {
				bundle.putInt("BUNDLE_INDEX_KEY", type);
				bundle.putString("ID", id);
			} else {
				bundle.putInt("BUNDLE_INDEX_KEY", position);
			}
			return ViewPagerFragment.newInstance(bundle, classType);
		} catch (Fragment.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		}
		// Reached only when one of the three creation exceptions was caught and printed.
		return null;
	}
}
