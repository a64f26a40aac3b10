/*
 * Shows each entry of a RecordDriverList, passed in the "data" extra, as one cell of a grid.
 * DriverAdapter builds each cell from one RecordDriver: a background color picked by row position,
 * two labels that getDriveLabels chooses from the driver's name, and the count followed by a
 * suffix string. When the list is missing no adapter is set, and when it has no entries the grid's
 * container is hidden.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.model.RecordDriver;
import com.renvenix.golo3.interfaces.map.model.RecordDriverList;
import com.renvenix.golo3.view.MyAmountGridView;

public class RecordDriveActivity extends BaseActivity {

	MyAmountGridView amountGridView;
	RecordDriverList driverList;
	String serialNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.map_trip_drive_action,
				R.layout.map_record_drive_sys, new int[] {});
		// If this extra is null no adapter is attached, and gridContent keeps its layout
		// visibility.
		driverList = (RecordDriverList) getIntent().getSerializableExtra(
				"data");
		serialNo = getIntent().getStringExtra("serialNo");
		amountGridView = (MyAmountGridView) findViewById(R.id.gridView);
		if (driverList != null) {
			amountGridView.setAdapter(new DriverAdapter());
			// getCount goes through the adapter just set, so a null or empty driver list hides
			// gridContent.
			if (amountGridView.getCount() == 0) {
				findViewById(R.id.gridContent).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fifteen color ints, indexed by row position in getView, so rows 0 to 14 each get their own
	 * color; the array is fixed and is not cycled.
	 */
	int[] colors = { -37792, -2009565, -10958349, -1218865,
			-4619044, -16734029, -14429558, -10175963, -6040473,
			-281821, -7978829, -4340735, -8431274, -12030835,
			-13076900 };

	/**
	 * Reads driverList on every call, so it relies on driverList being non-null, which onCreate
	 * checks before attaching it.
	 */
	class DriverAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null driver list counts as zero rows.
			return driverList.getDriver() != null ? driverList.getDriver()
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Binding does not use getItem; getView reads driverList by position itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused as they are and only their texts and color are reset; new
			// cells are inflated without a parent.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.map_color_item,
						null);
			}
			// The element is cast to RecordDriver, so the list must hold only that type.
			RecordDriver driver = (RecordDriver) driverList.getDriver().get(position);

			TextView itemText = (TextView) convertView.findViewById(R.id.color_item);
			TextView flag = (TextView) convertView.findViewById(R.id.flag);
			TextView num = (TextView) convertView.findViewById(com.renvenix.golo3.map.R.id.num);
			TextView toast = (TextView) convertView.findViewById(R.id.toast);
			itemText.setBackgroundColor(colors[position]);
			// labels[0] goes to flag and labels[1] goes to toast.
			String[] labels = getDriveLabels(driver.getName());
			flag.setText(labels[0]);
			toast.setText(labels[1]);
			// Count followed by the R.string.ci text, with no space added.
			num.setText(driver.getNum() + getString(R.string.ci));
			return convertView;
		}
	}

	/**
	 * Maps one of fifteen known names to a pair of string resources, title first; an unknown name
	 * returns an array with both entries null, and name must be non-null because equals is called
	 * on it.
	 */
	public String[] getDriveLabels(String name) {
		String[] labels = new String[2];
		if (name.equals("emergency_gear_count")) {
			labels[0] = getString(R.string.map_drive_text_01);
			labels[1] = getString(R.string.map_drive_text_02);
		} else if (name.equals("idle_time_count")) {
			labels[0] = getString(R.string.map_drive_text_03);
			labels[1] = getString(R.string.map_drive_text_04);
		} else if (name.equals("driver_fatigue_count")) {
			labels[0] = getString(R.string.map_drive_text_05);
			labels[1] = getString(R.string.map_drive_text_06);
		} else if (name.equals("fuel_door_count")) {
			labels[0] = getString(R.string.map_drive_text_07);
			labels[1] = getString(R.string.map_drive_text_08);
		} else if (name.equals("preheat_count")) {
			labels[0] = getString(R.string.map_drive_text_09);
			labels[1] = getString(R.string.map_drive_text_10);
		} else if (name.equals("cold_car_driving_count")) {
			labels[0] = getString(R.string.map_drive_text_11);
			labels[1] = getString(R.string.map_drive_text_12);
		} else if (name.equals("low_oil_with_count")) {
			labels[0] = getString(R.string.map_drive_text_13);
			labels[1] = getString(R.string.map_drive_text_14);
		} else if (name.equals("driving_lights_count")) {
			labels[0] = getString(R.string.map_drive_text_15);
			labels[1] = getString(R.string.map_drive_text_16);
		} else if (name.equals("handbrake_unsolved_count")) {
			labels[0] = getString(R.string.map_drive_text_17);
			labels[1] = getString(R.string.map_drive_text_18);
		} else if (name.equals("neutral_slide_count")) {
			labels[0] = getString(R.string.map_drive_text_19);
			labels[1] = getString(R.string.map_drive_text_20);
		} else if (name.equals("nupnfile_count")) {
			labels[0] = getString(R.string.map_drive_text_21);
			labels[1] = getString(R.string.map_drive_text_22);
		} else if (name.equals("speeding_count")) {
			labels[0] = getString(R.string.map_drive_text_23);
			labels[1] = getString(R.string.map_drive_text_24);
		} else if (name.equals("unseatbelt_count")) {
			labels[0] = getString(R.string.map_drive_text_25);
			labels[1] = getString(R.string.map_drive_text_26);
		} else if (name.equals("undoor_count")) {
			labels[0] = getString(R.string.map_drive_text_27);
			labels[1] = getString(R.string.map_drive_text_28);
		} else if (name.equals("untrunk_count")) {
			labels[0] = getString(R.string.map_drive_text_29);
			labels[1] = getString(R.string.map_drive_text_30);
		}
		return labels;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
