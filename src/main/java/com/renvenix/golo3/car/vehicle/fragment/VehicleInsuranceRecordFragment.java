/*
 * Shows the current car's insurance records as one list row per year, each pairing a compulsory
 * record with a commercial one. onCreateView builds the list around the adapter and fetches the
 * current car and the archives interface; onResume then reloads the records on every return to the
 * page, handing the result to InsuranceRecordsLoadCallback. Because onCreateView runs before
 * onResume, carCord and archivesInterface are set before loadInsuranceRecords uses them. The
 * annualTotalRecords list is shared with the adapter, and onModifyRecord indexes into it by row
 * position. Guests who try to add, edit or delete are sent to LoginActivity.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.vehicle.activity.AddVehicleInsuranceRecordActivity;
import com.renvenix.golo3.car.vehicle.activity.ExpenseReportActivity;
import com.renvenix.golo3.car.vehicle.adapter.VehicleInsuranceAdapter;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.car.vehicle.callback.ItemActionCallback;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceAnnualTotalRecord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.AlertDialogView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class VehicleInsuranceRecordFragment extends ViewPagerFragment implements AdapterView.OnItemClickListener,
		VehicleInsuranceAdapter.OnItemActionListener, ItemActionCallback, DataChangeCallback {
	private ListView recordListView;
	VehicleInsuranceAdapter adapter;
	List<VehicleInsuranceRecord> insuranceRecords;
	/**
	 * Created in initViews and passed to the adapter, so the list rows and this list refer to the
	 * same object.
	 */
	List<VehicleInsuranceAnnualTotalRecord> annualTotalRecords;
	CarArchivesInterface archivesInterface;
	CarCord carCord;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vGroup, Bundle savedInstanceState) {
		// Setup must run in this order, because loadCarInfo sets carCord, which the onResume
		// reload reads.
		View convertView = loadView(R.layout.activity_vehicle_record, vGroup, getActivity());
		initViews(inflater, convertView);
		loadCarInfo();
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), VehicleInsuranceRecordFragment.class.getName());
		// Runs on every resume, so a record added or changed in another activity appears when the
		// user comes back.
		loadInsuranceRecords();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), VehicleInsuranceRecordFragment.class.getName());
	}

	private void initViews(LayoutInflater inflater, View convertView) {
		recordListView = (ListView) convertView.findViewById(R.id.lvRecordContent);
		annualTotalRecords = new ArrayList<VehicleInsuranceAnnualTotalRecord>();
		adapter = new VehicleInsuranceAdapter(getActivity(), annualTotalRecords, this, this);
		recordListView.setAdapter(adapter);
		recordListView.setOnItemLongClickListener(new RecordItemLongClickListener(this));
	}

	private void loadCarInfo() {
		carCord = ServiceLocator.getService(VehicleLogic.class).getCurrentCarCord();
		archivesInterface = new CarArchivesInterface(getActivity());
	}

	void loadInsuranceRecords() {
		// Guests load without a network check and without the loading tip
		if (NetworkUtils.isNetworkAvailable(GoloApplication.context) || AppConfig.isGuest()) {
			if (!AppConfig.isGuest()) {
				showLoadView(true, getString(R.string.string_loading));
			}
			// The first argument is passed as null. Results arrive asynchronously through the
			// callback, which holds a reference to this fragment.
			archivesInterface.getInsuranceRecords(null, carCord.getMine_car_id(), new InsuranceRecordsLoadCallback(this));
		} else {
			// A signed-in user who is offline sees the warning text instead of a request being
			// sent.
			showLoadView(false, getString(R.string.chat_warning));
		}
	}

	@Override
	protected void onActionTextClick(TextView operationText) {
		// Matches on the label text shown, so only the add_now label opens the add screen.
		String action = operationText.getText().toString();
		if (getString(R.string.add_now).equals(action)) {
			startActivity(new Intent(getActivity(), AddVehicleInsuranceRecordActivity.class));
		}
	}

	/**
	 * Returns compulsory years first in ascending order, each joined with the same year's
	 * commercial record. Commercial-only years follow in ascending order. For example, compulsory
	 * records in 2015 and 2017 and commercial records in 2015 and 2016 give three rows: 2015 with
	 * both, 2017 with compulsory only, then 2016 with commercial only.
	 */
	List<VehicleInsuranceAnnualTotalRecord> groupByYear(List<VehicleInsuranceRecord> insuranceRecords) {
		TreeMap<String, VehicleInsuranceRecord> compulsoryInsuranceMap = new TreeMap<String, VehicleInsuranceRecord>();
		TreeMap<String, VehicleInsuranceRecord> commercialInsuranceMap = new TreeMap<String, VehicleInsuranceRecord>();
		for (VehicleInsuranceRecord record : insuranceRecords) {
			// The year is the part before the first dash, minus one, so "2016-05-01" gives "2015".
			// Keys are strings, so the TreeMap sorts them as text. That matches numeric order only
			// while all years have the same number of digits.
			String year = String.valueOf(Integer.parseInt(record.getInsurance_date().split("-")[0]) - 1);
			// Only type "1" after trimming counts as compulsory; any other value goes to the
			// commercial map. A later record of the same type and year replaces the earlier one.
			if (record.getInsurance_type().trim().equals("1")) {
				compulsoryInsuranceMap.put(year, record);
			} else {
				commercialInsuranceMap.put(year, record);
			}
		}
		List<VehicleInsuranceAnnualTotalRecord> annualTotalRecords = new ArrayList<VehicleInsuranceAnnualTotalRecord>();
		for (String year : compulsoryInsuranceMap.keySet()) {
			VehicleInsuranceAnnualTotalRecord totalRecord = new VehicleInsuranceAnnualTotalRecord();
			totalRecord.setYear(year);
			totalRecord.setCompulsoryInsuranceRecord(compulsoryInsuranceMap.get(year));
			VehicleInsuranceRecord commercialRecord = commercialInsuranceMap.get(year);
			if (commercialRecord != null) {
				totalRecord.setCommercialInsuranceRecord(commercialRecord);
				// Removing the matched year leaves only commercial-only years for the second loop.
				// This is safe because the loop iterates over the other map.
				commercialInsuranceMap.remove(year);
			}
			annualTotalRecords.add(totalRecord);
		}
		for (String year : commercialInsuranceMap.keySet()) {
			VehicleInsuranceAnnualTotalRecord totalRecord = new VehicleInsuranceAnnualTotalRecord();
			totalRecord.setYear(year);
			totalRecord.setCommercialInsuranceRecord(commercialInsuranceMap.get(year));
			annualTotalRecords.add(totalRecord);
		}
		return annualTotalRecords;
	}

	@Override
	public void onOptionSelected(int optionPosition) {
		// Position 0 opens the expense report and position 2 opens add, or login for guests. Any
		// other position does nothing.
		if (optionPosition == 0) {
			Intent intent = new Intent(getActivity(), ExpenseReportActivity.class);
			intent.putExtra("mine_car_id", carCord.getMine_car_id());
			startActivity(intent);
		} else if (optionPosition == 2) {
			if (AppConfig.isGuest()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(), AddVehicleInsuranceRecordActivity.class));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View convertView, final int position, long id) {
		int count = parent.getChildCount();
		ImageView imageView;
		// Walks only the rows currently attached to the list and compares each child index with
		// the clicked position. The matching row shows the checked radio image and every other row
		// shows the unchecked one.
		for (int i = 0; i < count; i++) {
			LinearLayout view = (LinearLayout) parent.getChildAt(i);
			imageView = (ImageView) view.findViewById(R.id.imgRadioCheck);
			if (i == position) {
				imageView.setImageResource(R.drawable.radio_check);
			} else {
				imageView.setImageResource(R.drawable.radio_uncheck);
			}
		}
	}

	@Override
	public void onModifyRecord(int groupPosition, int p) {
		if (AppConfig.isGuest()) {
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			startActivity(loginIntent);
		} else {
			Intent intent = new Intent(getActivity(), AddVehicleInsuranceRecordActivity.class);
			intent.putExtra("isModify", true);
			VehicleInsuranceAnnualTotalRecord totalRecord = annualTotalRecords.get(groupPosition);
			VehicleInsuranceRecord record;
			// Slot 1 picks the year's compulsory record; any other value picks the commercial
			// record.
			if (p == 1) {
				record = totalRecord.getCompulsoryInsuranceRecord();
			} else {
				record = totalRecord.getCommercialInsuranceRecord();
			}
			intent.putExtra("modifyInsuranceRecord", record);
			startActivity(intent);
		}
	}

	@Override
	public void onDeleteRecord(Object object) {
		if (AppConfig.isGuest()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
			VehicleInsuranceRecord record = (VehicleInsuranceRecord) object;
			String insuranceDate = record.getInsurance_date();
			// Drops any time part after the first space, so "2016-05-01 10:00:00" is shown as
			// "2016-05-01" in the title.
			String[] strings = insuranceDate.split(" ");
			if (strings.length > 1) {
				insuranceDate = strings[0];
			}
			builder.setTitle(insuranceDate + getString(R.string.delete_insurance_record));
			builder.setItems(new String[] { getResources().getString(R.string.deleteF) });
			// The dialog has a single delete option. Its listener gets the builder and the record
			// chosen for deletion.
			builder.setOnItemClickListener(new DeleteInsuranceRecordListener(this, builder, record));
			builder.create().show();
		}
	}
}
