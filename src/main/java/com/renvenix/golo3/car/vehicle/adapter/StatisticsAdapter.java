/*
 * Supplies a fragment pager with up to two report pages for one vehicle. The constructor reads its
 * positional string arguments according to pageType. Each getItem call copies every non-empty
 * value into a new Bundle and builds the fragment chosen by index and pageType. The page count and
 * the tab titles both come from the title array.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.car.vehicle.fragment.VehicleDataStreamFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleFaultFragment;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * 车辆健康和诊断报告 或
 * 车辆走势和扭矩值分析 Adapter
 * 
 */
public class StatisticsAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabSelectionListener {
	private String pageTitles[] = null;
	private String serialNo;
	private String postTime;
	private String carId;
	private int pageType;
	private String month;

	/**
	 * parmas needs at least two entries when pageType is 2 and at least three otherwise, or the
	 * indexing throws. A month is kept only with exactly four entries: (serial, time, car, month)
	 * sets it, but five entries leave it null.
	 */
	public StatisticsAdapter(FragmentManager fm, String[] pageTitles, int pageType, String... parmas) {
		super(fm);
		this.pageTitles = pageTitles;
		this.pageType = pageType;
		serialNo = parmas[0];
		// 此类型只传入 carId
		if (pageType == 2) {
			carId = parmas[1];
		} else {
			postTime = parmas[1];
			carId = parmas[2];
			if (parmas.length == 4) {
				month = parmas[3];
			}
		}
	}

	@Override
	public Fragment getItem(int index) {
		Fragment fragment = null;
		Bundle args = null;
		try {
			args = new Bundle();
			if (!StringUtils.isEmpty(serialNo))
				args.putString("serial_no", serialNo);
			if (!StringUtils.isEmpty(postTime))
				args.putString("post_time", postTime);
			if (!StringUtils.isEmpty(carId))
				args.putString("car_id", carId);
			if (!StringUtils.isEmpty(month))
				args.putString("month", month);
			// Index 0 is the data stream page for pageType 2 and the fault page for any other
			// type. Index 1 is always the data stream page. Any other index, or an exception while
			// building, returns null.
			switch (index) {
			case 0:
				if (pageType == 2) {
					fragment = BaseFragment.newInstance(args, VehicleDataStreamFragment.class);
				} else {
					// 诊断报告
					fragment = BaseFragment.newInstance(args, VehicleFaultFragment.class);
				}
				break;
			case 1:
				fragment = BaseFragment.newInstance(args, VehicleDataStreamFragment.class);
				break;
			}
		} catch (Exception e) {
			fragment = null;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return (null != pageTitles) ? pageTitles.length : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageTitles[position];
	}
}
