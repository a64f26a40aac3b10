/*
 * Hosts four swipeable pages (trip, footprint, car cost record and month detection report) under a
 * month-records title. MonthReportFragmentAdapter receives the page titles and the support
 * fragment manager.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.map.adapter.MonthReportFragmentAdapter;

/**
 * 行车记录的左右切换;
 */
public class MonthReportActivity extends SlidingAroundableActivity implements View.OnClickListener{
	private MonthReportFragmentAdapter reportAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupFragments();
	}
	
	private void setupFragments(){
		// The order of this array sets the order in which the titles are passed to the adapter.
		String[] titles = new String[] { getString(R.string.map_trip_titile),
				getString(R.string.foot_print),
				getString(R.string.car_cost_record),
				getString(R.string.month_report_detection_title) };
		reportAdapter = new MonthReportFragmentAdapter(
				getSupportFragmentManager(), titles);
		initSlidableFragment(getString(R.string.month_records), reportAdapter);
	}
}
