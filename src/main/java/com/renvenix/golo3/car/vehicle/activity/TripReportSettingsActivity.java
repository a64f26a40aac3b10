/*
 * Reads a mode flag and car identifiers from the launching intent, picks the screen title from the
 * flag, fills a list with alarm settings fetched through CarArchivesInterface behind a loading
 * dialog, and on the title-bar confirm joins the ids of the checked items into a comma-separated
 * string, saves it through VehicleLogic and closes the screen.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.adapter.AlarmAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmType;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.CommonUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class TripReportSettingsActivity extends BaseActivity {
	private ListView tripListView;
	private CarArchivesInterface archivesInterface;
	private VehicleLogic carLogic;
	AlarmAdapter alarmAdapter;
	private String serialNo = "";
	private String emptyKeyExtra = "";
	int flag = 0;
	private String reportExtra="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	// getIntExtra falls back to 0, so a missing or unreadable flag gives the trip-report title; 1
	// gives the car-alarm title.
	if(this.getIntent().hasExtra("flag")){
		flag = this.getIntent().getIntExtra("flag", 0);
	}
		if (flag == -1) {
			 
		} else if(flag == 0){
			initView(R.string.trip_report_setting, R.layout.trip_report_set,
					new int[] { R.drawable.titlebar_sure_icon });
			reportExtra="";
		}else if(flag == 1){
			initView(R.string.car_alarm, R.layout.trip_report_set,
					new int[] { R.drawable.titlebar_sure_icon });
			reportExtra="";
		}
		archivesInterface = new CarArchivesInterface(this);
		carLogic = ServiceLocator.getInstance(VehicleLogic.class);
		// mineCarId is only read when serialNo is present, so both stay at their defaults when the
		// intent carries no serial number.
		if (this.getIntent().hasExtra("serialNo")) {
			serialNo = this.getIntent().getStringExtra("serialNo");
			emptyKeyExtra = this.getIntent().getStringExtra("mineCarId");
		}

		// loadData must run after archivesInterface is built, because it sends the request through
		// it.
		loadData();
	}

	private void loadData() {
		tripListView = (ListView) findViewById(R.id.trip_listview);
		

		alarmAdapter = new AlarmAdapter(this);
		// The loading dialog and the request only happen when the layout actually has the list
		// view.
		if (tripListView != null) {
			if (alarmAdapter != null) {
				tripListView.setAdapter(alarmAdapter);
				LoadingDialog.showLoading(TripReportSettingsActivity.this,
						getString(R.string.string_loading));

				archivesInterface.getAlarmSettings(emptyKeyExtra, serialNo,
						CommonUtils.getLanguage(), reportExtra, new LoadCallback(this));
			}
		}
	}
	

	List<AlarmType> alarmItems;

	@Override
	protected void rightClick(int index) {

		super.rightClick(index);
		// With no item list yet, the click does nothing beyond the base title-bar handling.
		if (alarmItems == null) {
			return;
		}
		String report = "";
		HashMap<Integer, Boolean> alarmType = alarmAdapter.getCheckedStates();
		if (alarmType != null && alarmType.size() > 0) {
			// Checked states are keyed by list position, and each position maps to the item at the
			// same index in alarmItems.
			for (int i = 0; i < alarmType.size(); i++) {
				if (alarmType.get(i)) {
					report = report + alarmItems.get(i).getId()
							+ ",";
				}
			}
		}

		// Drops the trailing separator, e.g. checked ids 3 and 5 build "3,5," and become "3,5";
		// with nothing checked the string stays empty and is saved as is.
		if (report.contains(",")) {
			report = report.substring(0, report.lastIndexOf(","));
		}
		
		carLogic.saveAlarmSettings(emptyKeyExtra, serialNo, report,reportExtra);
		AppManager.getInstance().finishActivity();
	}
}
