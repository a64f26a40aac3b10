/*
 * Supplies the pager's fragments through the base adapter and names each page from the titles
 * array.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.adapter.GoloFragmentPagerAdapter;

import java.util.List;

/**
 * 添加费用记录的页签（日常、加油），页签标题即 titles。
 */
public class AddVehicleFragmentAdapter extends GoloFragmentPagerAdapter {

	private String[] titles;

	public AddVehicleFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
		super(fm, fragments);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null titles array, or a position past its end, falls back to the base class title.
		return titles != null && position < titles.length ? titles[position] : super.getPageTitle(position);
	}
}
