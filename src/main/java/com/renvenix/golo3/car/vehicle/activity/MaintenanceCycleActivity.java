/*
 * Shows a car's maintenance cycle groups in an expandable list and edits one item's interval in a
 * full-screen popup. onCreate reads the car, serial and user ids from the intent, and initViews
 * starts the cycle request behind a loading dialog, wires the group and child click listeners, and
 * inflates the edit form once. showUpdatePopup fills that shared form for one item, binds a fresh
 * save listener holding the item's id and old values, and shows the popup. onClick handles the
 * unit picker, the date picker and cancel, and timeUnit carries the chosen unit between those
 * clicks and the save listener.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.adapter.MaintenanceCycleAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.MaintenanceInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleGroup;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class MaintenanceCycleActivity extends BaseActivity implements View.OnClickListener {
	Context appContext;
	ExpandableListView groupListView;
	List<MaintenanceCycleGroup> cycleGroups;	
	/**
	 * Both start at -1, meaning no group or child has been picked yet.
	 */
	int selectedGroup = -1;
	int selectedChild = -1;
	
	MaintenanceInterface maintenanceInterface;
	MaintenanceCycleAdapter cycleAdapter;
	String mineCarId, userId;
	private String serialNo;
	private TextView itemNameView, selectNameView;
	EditText mileageInput, timeInput, lastMileageInput;
	TextView lastDateView;
	String timeUnit = "1";//下次保养时间单位:1:年 2:月
	private LinearLayout selectLayout, timeLayout;
	private Button saveButton, cancelButton, yearButton, monthButton;
	private View updateView;
	PopupWindow popupWindow;
	String cycleTitle, cycleRemark, cycleNote, cycleExtra;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// Each extra is read only when present, so a missing one leaves its field null.
		if (getIntent().hasExtra("mine_car_id")) {
			mineCarId = getIntent().getStringExtra("mine_car_id");
		}
		if (getIntent().hasExtra("serial_no")) {
			serialNo = getIntent().getStringExtra("serial_no");
		}
		if (getIntent().hasExtra("user_id")) {
			userId = getIntent().getStringExtra("user_id");
		}
		
		maintenanceInterface = new MaintenanceInterface(appContext);
		// initViews looks up R.id.list_cycle, so it runs only after initView has been given the
		// layout.
		initView(R.string.maintenance_cycle_setting, R.layout.maintenance_cycle, null);
		initViews();
	}
	
	private void initViews(){
		
		groupListView = (ExpandableListView) findViewById(R.id.list_cycle);
		LoadingDialog.show(appContext, getString(R.string.string_loading));
		// The request uses the session user id from NetworkUtils, not the user_id extra read in
		// onCreate.
		maintenanceInterface.getMaintenanceCycles(NetworkUtils.getUserId(), mineCarId, new CycleLoadCallback(this));
		

		groupListView.setOnGroupClickListener(new GroupClickListener(this));
		groupListView.setOnChildClickListener(new ChildClickListener(this));
		
		// Inflated once with no parent and reused as the popup content on every showing, which is
		// why showUpdatePopup resets each field before showing it.
		updateView = LayoutInflater.from(this).inflate(R.layout.maintain_cycle_update, null);
		
		itemNameView = (TextView)updateView.findViewById(R.id.item_name);
		mileageInput = (EditText)updateView.findViewById(R.id.input_mileage);
		timeInput = (EditText)updateView.findViewById(R.id.input_time);
		lastMileageInput = (EditText)updateView.findViewById(R.id.input_last_mileage);
		lastDateView = (TextView)updateView.findViewById(R.id.input_last_date);
		lastDateView.setOnClickListener(this);
		selectLayout = (LinearLayout) updateView.findViewById(R.id.layout_select);
		timeLayout = (LinearLayout) updateView.findViewById(R.id.btn_time);
		timeLayout.setOnClickListener(this);
		selectNameView = (TextView) updateView.findViewById(R.id.select_name);
		// Overrides the field's initial "1", so the form defaults to months; showUpdatePopup sets
		// the same default again for each item.
		timeUnit = "2";
		yearButton = (Button) updateView.findViewById(R.id.btn_year);
		yearButton.setOnClickListener(this);
		monthButton = (Button) updateView.findViewById(R.id.btn_month);
		monthButton.setOnClickListener(this);
		// The save button gets no listener here; showUpdatePopup binds one per item so the save
		// knows which item it belongs to.
		saveButton = (Button) updateView.findViewById(R.id.amount_save);
		cancelButton = (Button) updateView.findViewById(R.id.amount_cancel);
		cancelButton.setOnClickListener(this);
	
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_time:
			
			// Toggles the year/month dropdown; picking either unit below hides it again.
			if(selectLayout.getVisibility() == View.GONE){
				selectLayout.setVisibility(View.VISIBLE);	
			}else{
				selectLayout.setVisibility(View.GONE);	
			}
			break;
		case R.id.btn_year:
			selectNameView.setText(getString(R.string.maintenance_year_sing));
			// "1" is the year unit and "2" the month unit, matching the label set on the line
			// above each.
			timeUnit = "1";
			selectLayout.setVisibility(View.GONE);
			
		  break;
		case R.id.btn_month:
			selectNameView.setText(getString(R.string.maintenance_months));
			timeUnit = "2";
			selectLayout.setVisibility(View.GONE);
		  break;
		case R.id.input_last_date:
			DatePickerDialog datePicker = new DatePickerDialog(this, new DateSetListener(this));
			if (null != datePicker && !datePicker.isShowing()) {
				datePicker.show();
			}
			break;
		case R.id.amount_cancel:
			
			// The cancel button only lives in updateView, which is only on screen through
			// popupWindow, so showUpdatePopup has created it by this point.
			popupWindow.dismiss();
			break;
		}
		
	}
	
	final void showUpdatePopup(final String id, String name, String time, String mile) {
		itemNameView.setText(name);
		// Null, empty and the literal text "null" all count as no value; for mile "12000" the
		// field shows 12000 with the cursor placed at index 5, after the last digit.
		if (null != mile && !"".equals(mile) && !"null".equals(mile)) {
			mileageInput.setText(mile);
			mileageInput.setSelection(mile.length());
		}
		else {
			mileageInput.setText("");
		}
		if (null != time && !"".equals(time) && !"null".equals(time)) {
			timeInput.setText(time);
			timeInput.setSelection(time.length());
		}
		else {
			timeInput.setText("");
		}
		// Cleared on every showing so input typed for one item does not carry over to the next.
		lastMileageInput.setText("");
		lastDateView.setText("");
		selectNameView.setText(getString(R.string.maintenance_months));
		timeUnit = "2";
		// A new listener replaces the previous one, capturing this item's id and its original mile
		// and time.
		saveButton.setOnClickListener(new SaveClickListener(this, id, mile, time));
		// Created lazily and then reused; the background drawable is set because PopupWindow only
		// dismisses on outside touches when it has a background.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		}
		popupWindow.setContentView(updateView);
		// Shown centred over main_layout at full width and height.
		popupWindow.showAtLocation((View) findViewById(R.id.main_layout), Gravity.CENTER, 0, 0);
		popupWindow.update();
	}
}
