/*
 * Reuses the reminder detail screen and swaps the title's right button for a confirm icon. Tapping
 * that button opens RemindListActivity for the car and closes this screen.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;

/**
 * 首次提醒后的提醒详情：与 RemindDetailActivity 相同，标题右键打开该车（"mine_car_id"、"serial_no"）的提醒列表。
 */
public class RemindDetailNewActivity extends RemindDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetTitleRightMenu(R.drawable.titlebar_sure_icon);
	}

	@Override
	protected void rightClick(int position) {
		Intent intent = new Intent(this, RemindListActivity.class);
		intent.putExtra("", getIntent().getStringExtra("mine_car_id"));
		intent.putExtra("serial_no", getIntent().getStringExtra("serial_no"));
		startActivity(intent);
		// Finishing here leaves the list, not this detail, on top of the back stack.
		finish();
	}
}
