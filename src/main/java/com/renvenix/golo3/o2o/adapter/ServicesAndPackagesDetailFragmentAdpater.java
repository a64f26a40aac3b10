package com.renvenix.golo3.o2o.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.o2o.fragment.CustomerEvaluateInfoFragment;
import com.renvenix.golo3.o2o.fragment.SellerCustomerEvaluateInfoFragment;
import com.renvenix.golo3.o2o.fragment.ServicesAndPackagesDetailFragment;

/**
 * Pages of a service or package: its detail, then the customers' ratings (the seller app sees
 * the shop's rating page). Every page gets the screen's bundle (the "businessBean") and its index.
 * A page asked for without a container is the one already made for that position.
 */
public class ServicesAndPackagesDetailFragmentAdpater extends FragmentStatePagerAdapter {

	private final String[] titles;
	private final Bundle bundle;
	private final Fragment[] pages;

	public ServicesAndPackagesDetailFragmentAdpater(FragmentManager fm, String[] titles, Bundle bundle) {
		super(fm);
		this.titles = titles != null ? titles : new String[0];
		this.bundle = bundle != null ? bundle : new Bundle();
		this.pages = new Fragment[this.titles.length];
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle(bundle);
		args.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		Fragment fragment;
		if (position == 0) {
			fragment = new ServicesAndPackagesDetailFragment();
		} else if (AppConfig.SELLER_APP_TYPE.equals(AppConfig.appType)) {
			fragment = new SellerCustomerEvaluateInfoFragment();
		} else {
			fragment = new CustomerEvaluateInfoFragment();
		}
		fragment.setArguments(args);
		pages[position] = fragment;
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (container == null) {
			return pages[position] != null ? pages[position] : getItem(position);
		}
		Object item = super.instantiateItem(container, position);
		if (item instanceof Fragment) {
			pages[position] = (Fragment) item;
		}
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
