/*
 * Shows the vehicle information screen and fills its phone and plate fields with fixed text when
 * the views are initialized. Nothing here reads back or saves what the user edits.
 */
package com.renvenix.telecontroller.views;

import android.os.Bundle;
import android.widget.EditText;

import com.renvenix.golo3.R;

public class SettingCarInfoActivity extends BaseActivity {
	private EditText telEdit;
	private EditText carNumberEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_car_info_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		
		setTitle("车辆信息", null);
		
		telEdit=(EditText) findViewById(R.id.et_tel);
		telEdit.setText("13000000000");
		
		carNumberEdit=(EditText) findViewById(R.id.et_car_number);
		carNumberEdit.setText("京A8888");

	}


}
