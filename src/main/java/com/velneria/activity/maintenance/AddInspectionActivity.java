/*
 * Adds or edits a vehicle inspection record. With no InspectionEnty under the "data" extra it
 * starts a new record dated today with the next check a year later; otherwise it edits the passed
 * record under the edit title. The record is tied to the current car and user, the two date fields
 * share one picker, and submit sends the record with the typed fee through CarmaintenanceLogic.
 * The reply under key 9 shows a toast, sets RESULT_OK and finishes.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.udesk.R;

import com.renvenix.golo3.databinding.SixAddInspetionBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InspectionEnty;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddInspectionActivity extends BaseActivity {

	private SixAddInspetionBinding sixAddMaintenBinding;
	private CarmaintenanceLogic mCarmaintenanceLogic;
	private InspectionEnty carMaintenance;
	TimePickerView pvTime;
	private String mineCarId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mCarmaintenanceLogic = new CarmaintenanceLogic(this);
		// Registers for event key 9, the only key handled in onMessageReceive.
		mCarmaintenanceLogic.addListener(this, 9);
		// inflater comes from BaseActivity; the layout root is handed to initView with the back
		// icon and the add title.
		sixAddMaintenBinding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_add_inspetion, null, false);
		initView(R.drawable.six_back, com.renvenix.golo3.R.string.maintenance_inspection_add, sixAddMaintenBinding.getRoot());
		carMaintenance = (InspectionEnty) getIntent().getSerializableExtra("data");
		if (carMaintenance == null) {
			carMaintenance = new InspectionEnty();
			// A fixed yyyy-MM-dd, whatever the locale (the date also goes to the server as it is).
			carMaintenance.setCurrent_check_date(new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US).format(System.currentTimeMillis()));
			// The next check defaults to one year later; 29 February falls back to 28 February when
			// the next year is not a leap year.
			Calendar next = Calendar.getInstance();
			next.add(Calendar.YEAR, 1);
			carMaintenance.setNext_check_date(new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US).format(next.getTime()));
		} else {
			// A passed-in record switches the title to the edit string.
			resetTitleMiddleMenu(com.renvenix.golo3.R.string.maintenance_inspection_edit);
		}
		sixAddMaintenBinding.setRecord(carMaintenance);
		VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		CarCord carCord = vehicleLogic.getCurrentCarCord();
		// New and edited records alike get the current car's id and the user id here, replacing
		// any they carried.
		mineCarId = carCord.getMine_car_id();
		carMaintenance.setMine_car_id(mineCarId);
		carMaintenance.setUser_id(ApplicationConfig.getUserId());
		sixAddMaintenBinding.currentDate.setOnClickListener(this);
		sixAddMaintenBinding.nextDate.setOnClickListener(this);
		sixAddMaintenBinding.submit.setOnClickListener(this);
	}

	@Override
	public void onMessageReceive(Object obj, int key, Object... values) {
		super.onMessageReceive(obj, key, values);
		if (obj instanceof CarmaintenanceLogic) {
			dismissProgressDialog();
			switch (key) {
			case 9:
				// values[0] is the result code and values[1] a message; "0" is success, and the
				// message's emptiness picks which text of each pair is shown.
				String result = (String) values[0];
				String messsage = (String) values[1];
				if (result.equals("0")) {
					if (StringUtils.isEmpty(messsage)) {
						messsage = "添加成功";
					} else {
						messsage = "修改成功";
					}
				} else {
					if (StringUtils.isEmpty(messsage)) {
						messsage = "添加失败";
					} else {
						messsage = "修改失败";
					}
				}
				showToast(messsage);
				// RESULT_OK and finishing happen whatever the result code.
				setResult(Activity.RESULT_OK);
				finishActivity();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.renvenix.golo3.R.id.submit:
			add();
			break;
		case com.renvenix.golo3.R.id.current_date:
		case com.renvenix.golo3.R.id.next_date:
			showDateDiag(v);
			break;
		}
	}

	public void add() {
		showProgressDialog(R.string.loading, new Runnable() {
			@Override
			public void run() {
				mCarmaintenanceLogic.cannelRequest();
			}
		});
		// Only the fee is read from the view here; the dates are already in the record, set either
		// by the defaults or by the picker callback.
		carMaintenance.setCheck_money(sixAddMaintenBinding.price.getText().toString());
		mCarmaintenanceLogic.addInspection(carMaintenance);
	}

	public void showDateDiag(final View view) {
		// Created once and reused for both date fields, limited to 2000 to 2030, opening on today
		// only the first time.
		if (pvTime == null) {
			pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
			pvTime.setRange(2000, 2030);
			pvTime.setTime(new Date());
			pvTime.setCyclic(false);
			pvTime.setCancelable(false);
		}
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				((TextView) view).setText(new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US).format(date));
				// Picking a current date also resets the next date by adding 1 to the year part of
				// the yyyy-MM-dd text and keeping month and day as text, so Y-MM-DD becomes
				// (Y+1)-MM-DD, and the next date view is updated to match.
				if (view.getId() == com.renvenix.golo3.R.id.current_date) {
					carMaintenance.setCurrent_check_date(sixAddMaintenBinding.currentDate.getText().toString());
					String[] dateParts = carMaintenance.getCurrent_check_date().split("-");
					String current = String.format("%s-%s-%s", Integer.parseInt(dateParts[0]) + 1, dateParts[1], dateParts[2]);
					carMaintenance.setNext_check_date(current);
					sixAddMaintenBinding.nextDate.setText(carMaintenance.getNext_check_date());
				} else {
					// A chosen next date is stored as shown and leaves the current date untouched.
					carMaintenance.setNext_check_date(sixAddMaintenBinding.nextDate.getText().toString());
				}
			}
		});
		pvTime.show();
	}
}
