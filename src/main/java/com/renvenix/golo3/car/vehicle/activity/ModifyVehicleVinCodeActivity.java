/*
 * Edits a VIN handed in by the caller. The right button upper-cases and validates it before
 * sending it back.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;

/**
 * 修改车辆 VIN 码：显示传入的 VIN（"vinCode" 或空键），确认时检查为 17 位字母数字，并以同样的两个键返回（RESULT_OK）。
 */
public class ModifyVehicleVinCodeActivity extends BaseActivity {
	EditText vinEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.car_vin_code, R.layout.vehicle_modify_vin, R.drawable.titlebar_sure_icon);
		vinEdit = (EditText) findViewById(R.id.edit_vin);
		// The "vinCode" extra is preferred; without it, the extra under the empty key is read.
		// With neither, the field stays empty.
		String vin = getIntent().hasExtra("vinCode") ? getIntent().getStringExtra("vinCode") : getIntent().getStringExtra("");
		if (vin != null) {
			vinEdit.setText(vin);
			vinEdit.setSelection(vinEdit.getText().length());
		}
	}

	@Override
	protected void rightClick(int index) {
		String vin = vinEdit.getText().toString().trim().toUpperCase();
		// The check runs after trimming and upper-casing, so " abcde12345fghij67 " passes as 17
		// letters and digits. Sixteen or eighteen characters, or any other symbol, fail.
		if (!vin.matches("[A-Z0-9]{17}")) {
			Toast.makeText(this, R.string.car_vin_code_error, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("vinCode", vin);
		data.putExtra("", vin);
		setResult(RESULT_OK, data);
		finish();
	}
}
