/*
 * Hosts a five-tab ViewPager of record pages for the current vehicle: violations, inspection,
 * maintenance, insurance and cost. onCreate gets the current car record from VehicleLogic through
 * ServiceLocator and finishes the activity if either is missing. Otherwise initViews wires the tab
 * labels and the indicator, initFragments builds the fragments and the pager, and an optional
 * "point" extra picks the starting page. The index order is shared by tabViews, fragments,
 * tabCallbacks, the onClick cases and the title-menu rules in onPageSelected, so all of them must
 * change together. Title-bar icon clicks go to the DataChangeCallback at the pager's current
 * index.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.GoloFragmentPagerAdapter;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.car.vehicle.fragment.VehicleCostRecordFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleInspectionRecordFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleInsuranceRecordFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleMaintenanceRecordFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleViolationWebFragment;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class VehicleRecordsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ImageView indexImage;
	private ViewPager viewPager;
	private TextView violationTab;
	private TextView costTab;
	private TextView maintenanceTab;
	private TextView insuranceTab;
	private TextView inspectionTab;

	/**
	 * Cached once in setIndicatorWidth; moveIndicator divides it by five to get one tab's width.
	 */
	private int screenWidth;
	private CarCord carRecord;

	private List<Fragment> fragments;
	/**
	 * Same index order as fragments and tabCallbacks; onPageSelected colours these labels by that
	 * index.
	 */
	private List<TextView> tabViews;

	/**
	 * Holds the same fragment objects as fragments, seen through DataChangeCallback, so that
	 * rightClick can dispatch by page index.
	 */
	private List<DataChangeCallback> tabCallbacks;

	/** 车辆违章 */
	VehicleViolationWebFragment violationFragment;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.car_records, R.layout.activity_vehicle_records,
				new int[] { R.drawable.titlebar_count_icon,
				R.drawable.titlebar_set_icon, R.drawable.titlebar_add_icon });

		VehicleLogic vehicleLogic = ServiceLocator
				.get(VehicleLogic.class);
		// Without the logic service or a current car record the activity finishes, and the rest of
		// the setup (views, fragments, pager) is skipped.
		if (vehicleLogic == null) {
			AppManager.getInstance().finishCurrentActivity();
		} else {
			carRecord = vehicleLogic.getCurrentCarCord();
			if(carRecord==null) {
				AppManager.getInstance().finishCurrentActivity();
			} else {
				initViews();
				initFragments();

				// The extra is a page index from 0 to 4 in the fragments order; for example, 2
				// opens maintenance.
				if (getIntent().hasExtra("point")) {
					int page = getIntent().getIntExtra("point", 0);
					viewPager.setCurrentItem(page);
				}
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		violationTab = (TextView) findViewById(R.id.txtViolation);
		costTab = (TextView) findViewById(R.id.txtCost);
		maintenanceTab = (TextView) findViewById(R.id.txtMaintenance);
		insuranceTab = (TextView) findViewById(R.id.txtInsurance);
		inspectionTab = (TextView) findViewById(R.id.txtInspection);
		// The order here (violation, inspection, maintenance, insurance, cost) is the page order,
		// not the order in which the views were looked up.
		tabViews = new ArrayList<TextView>();
		tabViews.add(violationTab);
		tabViews.add(inspectionTab);
		tabViews.add(maintenanceTab);
		tabViews.add(insuranceTab);
		tabViews.add(costTab);

		indexImage = (ImageView) findViewById(R.id.imgIndex);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		setIndicatorWidth();

		violationTab.setOnClickListener(this);
		costTab.setOnClickListener(this);
		maintenanceTab.setOnClickListener(this);
		insuranceTab.setOnClickListener(this);
		inspectionTab.setOnClickListener(this);

		viewPager.setOnPageChangeListener(this);

		// The title bar starts with the count, set and add icons; children 1 and 2 are hidden here
		// to match page 0, where only the first icon stays visible.
		title_right_layout.getChildAt(1).setVisibility(View.GONE);// 设置
		title_right_layout.getChildAt(2).setVisibility(View.GONE);
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		tabCallbacks = new ArrayList<DataChangeCallback>();
		violationFragment = new VehicleViolationWebFragment();
		VehicleCostRecordFragment costFragment = new VehicleCostRecordFragment();
		VehicleMaintenanceRecordFragment maintenanceFragment = new VehicleMaintenanceRecordFragment();
		VehicleInsuranceRecordFragment insuranceFragment = new VehicleInsuranceRecordFragment();
		VehicleInspectionRecordFragment inspectionFragment = new VehicleInspectionRecordFragment();

		// A single Bundle instance is given to all five fragments as their arguments.
		Bundle bundle = new Bundle();
		bundle.putString("mine_car_id", carRecord.getMine_car_id());
		bundle.putString("serial_no", carRecord.getSerial_no());
		bundle.putString("mine_car_plate_num", carRecord.getMine_car_plate_num());
		bundle.putString("car_brand_vin", carRecord.getCar_brand_vin());
		bundle.putString("car_engine_num", carRecord.getCar_engine_num());

		violationFragment.setArguments(bundle);
		costFragment.setArguments(bundle);
		maintenanceFragment.setArguments(bundle);
		insuranceFragment.setArguments(bundle);
		inspectionFragment.setArguments(bundle);

		fragments.add(violationFragment);
		fragments.add(inspectionFragment);
		fragments.add(maintenanceFragment);
		fragments.add(insuranceFragment);
		fragments.add(costFragment);

		viewPager.setAdapter(new GoloFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));

		// Added in the same order as fragments, so tabCallbacks.get(i) is the fragment on page i.
		tabCallbacks.add(violationFragment);
		tabCallbacks.add(inspectionFragment);
		tabCallbacks.add(maintenanceFragment);
		tabCallbacks.add(insuranceFragment);
		tabCallbacks.add(costFragment);
	}

	/**
	 * 设置移动的条长度
	 */
	private void setIndicatorWidth() {
		// The indicator is one fifth of the screen wide and 5 pixels high, spanning one tab.
		screenWidth = ScreenUtils.getScreenSize()[0];
		indexImage.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 5, 5));
	}

	/**
	 * 移动滚动条
	 * 
	 * @param tabOffset
	 *            滚动条偏移的tab
	 * @param offset
	 *            当前tab和(tabOffset + 1)的偏移量, 从0.0 - 1.0 <code> screenWidth / 5 * (tabOffset + offset);</code>
	 *            算法得到translationX
	 */
	private void moveIndicator(int tabOffset, float offset) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexImage
				.getLayoutParams();
		// The left margin is one tab width times the fractional position. With screenWidth 1080
		// each tab is 216, so tab 2 at offset 0.5 gives a margin of 540. screenWidth / 5 is
		// integer division, so any remainder is dropped before the multiply.
		params.setMargins(
				(int) (screenWidth / 5 * (tabOffset + offset)), 0, 0, 0);
		indexImage.requestLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab jumps the pager to its index and puts the indicator at that tab with no
		// fractional offset.
		case R.id.txtViolation:
			viewPager.setCurrentItem(0);
			moveIndicator(0, 0);
			break;
		case R.id.txtInspection:
			viewPager.setCurrentItem(1);
			moveIndicator(1, 0);
			break;
		case R.id.txtMaintenance:
			viewPager.setCurrentItem(2);
			moveIndicator(2, 0);
			break;
		case R.id.txtInsurance:
			viewPager.setCurrentItem(3);
			moveIndicator(3, 0);
			break;
		case R.id.txtCost:
			viewPager.setCurrentItem(4);
			moveIndicator(4, 0);
			break;
		default:
			// Any view other than the five tabs falls through to BaseActivity's own onClick.
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void rightClick(int resId) {
		// Runs only when NetworkUtils.isFastDoubleClick(1000L) returns false; it then goes to the
		// current page's callback with the clicked icon's resource id.
		if (!NetworkUtils.isFastDoubleClick(1000L))
			tabCallbacks.get(viewPager.getCurrentItem()).onTitleRightClick(resId);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int positionOffset) {
		// offset is the 0.0 to 1.0 fraction toward the next page, so the indicator follows the
		// swipe as it happens rather than jumping at the end.
		moveIndicator(position, offset);
	}

	@Override
	public void onPageSelected(int position) {
		int size = tabViews.size();
		int colorID;
		TextView tabView;
		// The selected tab's text turns green and all the others turn gray.
		for (int index = 0; index < size; index++) {
			tabView = tabViews.get(index);
			colorID = index == position ? R.color.green_text_color
					: R.color.gray_text_color;
			tabView.setTextColor(getResources().getColor(colorID));
		}

		// The menu is rebuilt with all three icons and then trimmed: page 2 keeps all three, page
		// 0 keeps only the first, and pages 1, 3 and 4 hide the second.
		resetTitleRightMenu(new int[] { R.drawable.titlebar_count_icon,
				R.drawable.titlebar_set_icon, R.drawable.titlebar_add_icon });
		if(position != 2){
			if(position == 0){
				title_right_layout.getChildAt(1).setVisibility(View.GONE);// 设置
				title_right_layout.getChildAt(2).setVisibility(View.GONE);
			}else{
				title_right_layout.getChildAt(1).setVisibility(View.GONE);// 设置
			}
		}
	}
}
