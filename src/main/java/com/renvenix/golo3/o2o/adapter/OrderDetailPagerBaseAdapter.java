package com.renvenix.golo3.o2o.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.o2o.fragment.CustomerEvaluateInfoFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * Pages of an order detail screen: page 0 is the order detail (detailClass), page 1, when there
 * is a second title, the goods evaluations. The pages are made once and kept, so getItem(0)
 * always answers the detail page that is shown.
 */
public abstract class OrderDetailPagerBaseAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabSelectionListener {

	private final String[] titles;
	private final Class<? extends ViewPagerFragment> detailClass;
	private final Fragment[] pages;

	protected OrderDetailPagerBaseAdapter(FragmentManager fm, String[] titles, Class<? extends ViewPagerFragment> detailClass) {
		super(fm);
		this.titles = titles != null ? titles : new String[0];
		this.detailClass = detailClass;
		this.pages = new Fragment[this.titles.length];
	}

	/** Extra arguments of the pages. */
	protected void fillArguments(Bundle bundle) {
	}

	@Override
	public Fragment getItem(int position) {
		if (pages[position] == null) {
			Bundle bundle = new Bundle();
			bundle.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
			fillArguments(bundle);
			try {
				pages[position] = position == 0 ? BaseFragment.newInstance(bundle, detailClass)
						: BaseFragment.newInstance(bundle, CustomerEvaluateInfoFragment.class);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return pages[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		pages[position] = (Fragment) item;
		return item;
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
