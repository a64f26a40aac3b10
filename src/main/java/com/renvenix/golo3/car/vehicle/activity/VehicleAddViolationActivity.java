/*
 * Lets the user add a new traffic violation record for one car or edit an existing one. onCreate
 * reads the car's id, plate, VIN and engine number and an optional IlleageRecord from the intent
 * extras. initViews then binds the form, and fillViews puts the plate, a date and any record
 * values into it. The title-bar button handled by rightClick validates the text fields and passes
 * everything to CarArchivesInterface.saveViolation, with recordId null unless a record was passed
 * in.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.tools.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 编辑或添加违章
 *
 */
public class VehicleAddViolationActivity extends BaseActivity {
	private TextView carPlateText;
	private TextView plateText;
	TextView timeText;
	private EditText addressEdit;
	private EditText reasonEdit;
	EditText priceEdit;
	EditText scoreEdit;
	private RelativeLayout timeLayout;
	private String carId;
	/**
	 * plateNumber, vin and engineNumber start as empty strings, so fillViews and saveViolation get
	 * "" rather than null when an extra is missing; carId and recordId stay null in that case.
	 */
	private String plateNumber = "";
	private String vin = "";
	private String engineNumber = "";
	private String recordId;
	IlleageRecord violationRecord;
	private CarArchivesInterface archivesInterface;
	SimpleDateFormat dateFormat;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		archivesInterface = new CarArchivesInterface(
				VehicleAddViolationActivity.this);
		// Day-only pattern, used for the default date shown in timeText.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		if (getIntent().hasExtra("mine_car_id")) {
			carId = getIntent().getStringExtra("mine_car_id");
		}
		if (getIntent().hasExtra("mine_car_plate_num")) {
			plateNumber = getIntent().getStringExtra("mine_car_plate_num");
		}
		if (getIntent().hasExtra("car_brand_vin")) {
			vin = getIntent().getStringExtra("car_brand_vin");
		}
		if (getIntent().hasExtra("car_engine_num")) {
			engineNumber = getIntent().getStringExtra("car_engine_num");
		}
		// When an entity extra is present the screen edits that record, and fillViews copies its
		// id and values.
		if (getIntent().hasExtra("entity")) {
			violationRecord = (IlleageRecord) getIntent().getSerializableExtra(
					"entity");
		}
		// initViews must run first, since fillViews writes into the views it looks up.
		initViews();
		fillViews();
	}

	private void initViews() {
	  initView(R.string.vehicle_violation_search, R.layout.vehicle_add_violation, new int[] {
              R.drawable.titlebar_sure_icon});
		carPlateText= (TextView) findViewById(R.id.car_plate);
		plateText= (TextView) findViewById(R.id.plate);
		timeText = (TextView) findViewById(R.id.edit_time);
		timeLayout = (RelativeLayout) findViewById(R.id.lay_time);
		timeLayout.setOnClickListener(new TimeClickListener(this));
		addressEdit = (EditText) findViewById(R.id.edit_address);
		reasonEdit = (EditText) findViewById(R.id.edit_why);
		priceEdit = (EditText) findViewById(R.id.edit_price);
		priceEdit.addTextChangedListener(new PriceTextWatcher(this));
		scoreEdit = (EditText) findViewById(R.id.edit_cost);
		scoreEdit.addTextChangedListener(new ScoreTextWatcher(this));
	}

	private void fillViews() {
		// The first two characters go to carPlateText and the rest to plateText, so "AB1234" shows
		// as "AB" and "1234". A plate shorter than two characters goes whole to carPlateText; it is
		// "" when the plate extra is absent.
		if (plateNumber.length() >= 2) {
			carPlateText.setText(plateNumber.substring(0,2));
			plateText.setText(plateNumber.substring(2,plateNumber.length()));
		} else {
			carPlateText.setText(plateNumber);
		}
		// Today's date is shown first and is replaced only when a passed record has a non-empty
		// date part.
		timeText.setText(dateFormat.format(new Date()));
		if (violationRecord != null) {
			recordId = violationRecord.getId();
			// Only the text before the first space is kept, so a stored date followed by a space
			// and a time shows as the date alone; an empty date splits to one empty token, and
			// today stays.
			String[] splits = violationRecord.getViolation_date()
					.split(" ");
			if (!StringUtils2.isEmpty(splits[0])) {
				timeText.setText(splits[0]);
			}
			addressEdit.setText(violationRecord.getViolation_area());
			reasonEdit.setText(violationRecord.getViolation_action());
			priceEdit.setText(violationRecord.getViolation_money());
			scoreEdit.setText(violationRecord.getViolation_score());
		}
    }

	@Override
	protected void rightClick(int res) {
     super.rightClick(res);
		// Checks run in the order address, reason, price, score; the first empty field shows its
		// own toast and nothing is saved.
		if (StringUtils2.isEmpty(addressEdit.getText().toString())) {
			Toast.makeText(this,
					getString(R.string.input_violation_place),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils2.isEmpty(reasonEdit.getText().toString())) {
			Toast.makeText(this,
					getString(R.string.input_violation_whay),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils2.isEmpty(priceEdit.getText().toString())) {
			Toast.makeText(this,
					getString(R.string.input_violation_price),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils2.isEmpty(scoreEdit.getText().toString())) {
			Toast.makeText(
					this,
					getString(R.string.input_violation_scores),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The score must parse as an integer of at most 12, so 12 is saved while 13 shows an error
		// toast.
		if (Integer.parseInt(scoreEdit.getText().toString()) > 12) {
			Toast.makeText(
					this,
					getString(R.string.input_violation_scores_true),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// recordId is null for a new record; carPlateText supplies the two-character plate prefix
		// next to the full plateNumber, and the date goes as the yyyy-MM-dd text shown in
		// timeText.
		archivesInterface.saveViolation(recordId,
				carId, null, timeText.getText().toString(),
				addressEdit.getText().toString(), null, null, reasonEdit
						.getText().toString(), priceEdit.getText()
						.toString(), scoreEdit.getText().toString(), null,
				null,carPlateText.getText().toString(),plateNumber,vin,engineNumber,
				new SubmitCallback(VehicleAddViolationActivity.this));
	}
}
