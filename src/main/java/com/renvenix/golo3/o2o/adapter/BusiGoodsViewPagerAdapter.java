package com.renvenix.golo3.o2o.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.event.ActivityFragment;
import com.renvenix.golo3.interfaces.o2o.model.Category;
import com.renvenix.golo3.o2o.fragment.BusiGoodsFragment;

import java.util.ArrayList;

/**
 * Pages of the business screen, one per category (titled by its name): the business list of the
 * category, or for the seller's page set (type 3) the seller's events.
 */
public class BusiGoodsViewPagerAdapter extends FragmentStatePagerAdapter {

	/** The seller's own page set: events instead of goods. */
	public static final int SELLER_TYPE = 3;

	private final int businessType;
	public final ArrayList<Category> categoryList;

	public BusiGoodsViewPagerAdapter(FragmentManager fm, int businessType, ArrayList<Category> categories) {
		super(fm);
		this.businessType = businessType;
		this.categoryList = categories != null ? categories : new ArrayList<Category>();
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		Fragment fragment;
		if (businessType == SELLER_TYPE) {
			bundle.putInt("seller_app", 1);
			fragment = new ActivityFragment();
		} else {
			// the list is asked for by the category's server key (the local row id means nothing there)
			bundle.putInt("category_type", Integer.parseInt(categoryList.get(position).getStrKey()));
			fragment = new BusiGoodsFragment();
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String name = categoryList.get(position).getName();
		return name == null ? "" : name;
	}
}
