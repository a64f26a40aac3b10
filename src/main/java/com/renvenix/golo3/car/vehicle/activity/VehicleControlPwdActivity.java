/*
 * Sets a vehicle control password for the car whose id came in under "mine_car_id". Pressing the
 * title bar confirm button checks both input fields and, when they are filled and equal, sends the
 * password through CarArchivesInterface with a ControlPwdCallback.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.tools.NullCheckUtils;

public class VehicleControlPwdActivity extends BaseActivity {
	EditText pwdInput;
	private EditText repeatPwdInput;
	private CarArchivesInterface archivesInterface;
	private String carId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Without this extra, carId stays null and is sent as null.
		if( getIntent().hasExtra("mine_car_id") )
		{
			carId = getIntent().getStringExtra("mine_car_id");
		}
		initView(R.string.vehicle_control_set_pwd, R.layout.vehicle_control_pwd,
				new int[] { R.drawable.titlebar_sure_icon });
		archivesInterface = new CarArchivesInterface(this);
		bindViews();
	}

	private void bindViews() {
		pwdInput = (EditText) findViewById(R.id.edt_pwd);
		repeatPwdInput = (EditText) findViewById(R.id.edt_repeat_pwd);
	}

	@Override
	protected void rightClick(int flag) {
		super.rightClick(flag);
		String pwd = pwdInput.getText().toString();
		String pwdRepeat = repeatPwdInput.getText().toString();
		// Checks run in order, each showing a short toast (duration 0) and stopping: empty
		// password, empty confirmation, then a mismatch.
		if (NullCheckUtils.isEmpty(pwd)) {
			Toast.makeText(this, R.string.vehicle_control_input_set_pwd, 0)
					.show();
		} else if (NullCheckUtils.isEmpty(pwdRepeat)) {
			Toast.makeText(this,
					R.string.vehicle_control_input_confirm_set_pwd, 0).show();
		} else if (!pwd.equals(pwdRepeat)) {
			Toast.makeText(this, R.string.psw_not_same, 0).show();
		}else {
			archivesInterface.setVehicleControlPwd(null,carId,pwd,null,null,new ControlPwdCallback(this));
		}
	
	}
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	};
}
