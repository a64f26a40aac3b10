/*
 * Shows a vehicle's data stream by placing a VehicleDataStreamFragment in this screen and passing
 * on the "serial_no" and "car_id" it received.
 */
package com.renvenix.golo3.client;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.fragment.VehicleDataStreamFragment;
import com.renvenix.golo3.control.BaseActivity;

/**
 * 
 * 车辆数据流页面
 *
 */
public class VehicleDataStreamActivity extends BaseActivity {
	private String serialNo;
	private String carId;
	private VehicleDataStreamFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras; otherwise getExtras() returns null and the next
		// line throws.
		Bundle extras = getIntent().getExtras();
		serialNo = extras.getString("serial_no");
		carId = extras.getString("car_id");
		Log.e("check--dataStream",serialNo + ":" + carId);
		initFragment();
	}
	private void initFragment() {
		// The layout is set before the transaction, so the fragment has the R.id.content container
		// to go into.
		initView(getResources().getString(R.string.obd_diag_data_stream), R.layout.seller_view_log_layout);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		fragment = new VehicleDataStreamFragment();
		Bundle bundle = new Bundle();
		bundle.putString("serial_no", serialNo);
		bundle.putString("car_id", carId);
		fragment.setArguments(bundle);
		transaction.add(R.id.content, fragment);
		transaction.commit();

	}
}
