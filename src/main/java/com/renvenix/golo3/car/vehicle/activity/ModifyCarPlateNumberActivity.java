/*
 * Edits the current car's plate number. onCreate fills the field from the car held by VehicleLogic
 * and puts the cursor at the end. The title bar's right button trims and upper-cases the text,
 * refuses an empty plate with a toast, and otherwise returns it and finishes.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 修改车牌号：显示当前车辆的车牌，确认后以 "plateName" 返回（RESULT_OK），由车辆设置界面保存。
 */
public class ModifyCarPlateNumberActivity extends BaseActivity {
	EditText plateEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.modify_car_plate, R.layout.vehicle_modify_plate, R.drawable.titlebar_sure_icon);
		plateEdit = (EditText) findViewById(R.id.edit_plate);
		CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		if (car != null && car.getMine_car_plate_num() != null) {
			plateEdit.setText(car.getMine_car_plate_num());
			plateEdit.setSelection(plateEdit.getText().length());
		}
	}

	@Override
	protected void rightClick(int index) {
		// Spaces are removed before the length check, so a field of only spaces counts as empty.
		// Upper-casing turns "abc123" into "ABC123".
		String plate = plateEdit.getText().toString().trim().toUpperCase();
		if (plate.length() == 0) {
			Toast.makeText(this, R.string.car_pl_plate, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("plateName", plate);
		setResult(RESULT_OK, data);
		finish();
	}
}
