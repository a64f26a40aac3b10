/*
 * Lists traffic-violation records for one vehicle in a RefreshListView with pull refresh and
 * load-more turned off. onCreate copies the car id, plate, VIN, engine number and city from intent
 * extras and builds the list. loadViolationRecords then shows the loading view and calls
 * CarArchivesInterface.queryViolationRecords with a ViolationRecordCallback bound to this
 * activity. ViolationAdapter reads the records field for both its count and its rows, so rows
 * appear once that list holds data and the adapter is refreshed.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.RefreshListView;

import java.util.List;

public class VehicleQueryViolationRecordActivity extends BaseActivity
        implements View.OnClickListener {

	private String mineCarId;
	/**
	 * These default to "" rather than null, so a missing extra is sent as an empty string; only
	 * mineCarId stays null when its extra is absent.
	 */
	private String plateNum = "";
	private String vin = "";
	private String engineNum = "";
	private String cityName = "";
	private String cityCode = "";

	private CarArchivesInterface carArchivesInterface;

	RefreshListView listView;
	List<IlleageRecord> records;
	ViolationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.event_detail, R.layout.maintenance_record_refreshlistview, new int[] {});
		carArchivesInterface = new CarArchivesInterface(this);

		if (getIntent().hasExtra("mine_car_id")) {
			mineCarId = getIntent().getStringExtra("mine_car_id");
		}
		if (getIntent().hasExtra("mine_car_plate_num")) {
			plateNum = getIntent().getStringExtra("mine_car_plate_num");
		}
		if (getIntent().hasExtra("car_brand_vin")) {
			vin = getIntent().getStringExtra("car_brand_vin");
		}
		if (getIntent().hasExtra("car_engine_num")) {
			engineNum = getIntent().getStringExtra("car_engine_num");

		}
		if (getIntent().hasExtra("city_name")) {
			cityName = getIntent().getStringExtra("city_name");
		}
		if (getIntent().hasExtra("city_code")) {
			cityCode = getIntent().getStringExtra("city_code");
		}
		initViews();
		loadViolationRecords();
	}

	private void initViews() {
		listView = (RefreshListView) this.findViewById(R.id.listview_record);
		listView.disablePullRefresh();
		listView.disableLoadMore();
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		adapter = new ViolationAdapter();
		listView.setAdapter(adapter);
	}

	private void loadViolationRecords() {
		setLoadViewVisibleOrGone(false, R.string.string_loading);
		String city_code = cityCode;
		String city_name = cityName;
		// The first two characters of the plate are sent as plate_type, e.g. "AB1234" gives "AB".
		// A plate shorter than two characters is sent whole, and a null plate gives "".
		String plate_type =plateNum == null ? "" : plateNum.substring(0, Math.min(2, plateNum.length()));
		String plate_num = plateNum;
		String vin = this.vin;
		String engine = this.engineNum;

		carArchivesInterface.queryViolationRecords(false, mineCarId, city_code,
				city_name, plate_type, plate_num, vin, engine,
				new ViolationRecordCallback(this));
	}

	class ViolationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Null and empty both give 0, so the list can be bound before any records exist
			// without getView being called.
			return records == null || records.isEmpty() ? 0 : records.size();
		}

		@Override
		public Object getItem(int position) {
			// Relies on records being non-null, which holds whenever getCount has returned a
			// positive size.
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position itself serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViolationViewHolder holder;
			// Inflates the row and looks up the eight TextViews only for a fresh row; recycled
			// rows reuse the holder stored in the view's tag, so these layout ids must stay
			// matched to the holder fields.
			if (convertView == null) {
				holder = new ViolationViewHolder();
				convertView = LayoutInflater.from(VehicleQueryViolationRecordActivity.this).inflate(R.layout.illegal_information_items, null);
				holder.timeTitle = ((TextView) convertView
						.findViewById(R.id.violation_time_title));
				holder.carPlate = ((TextView) convertView
						.findViewById(R.id.car_plate));
				holder.violationTime = ((TextView) convertView
						.findViewById(R.id.violation_time));
				holder.violationPlace = ((TextView) convertView
						.findViewById(R.id.violation_place));
				holder.violationReason = ((TextView) convertView
						.findViewById(R.id.violation_whay));
				holder.documentNumber = ((TextView) convertView
						.findViewById(R.id.document_number));
				holder.fine = ((TextView) convertView.findViewById(R.id.fine));
				holder.penalty = ((TextView) convertView
						.findViewById(R.id.penalty));

				convertView.setTag(holder);
			} else {
				holder = (ViolationViewHolder) convertView.getTag();
			}
			String time = nullToEmpty(records.get(position).getViolation_date());
			// The title shows only the text before the first space, so "DAY TIME" gives "DAY". A
			// value with no space, including an empty one, is shown whole.
			String[] datetime = time.split(" ");
			if (datetime.length > 1) {
				holder.timeTitle.setText(datetime[0]);
			}else{
				holder.timeTitle.setText(nullToEmpty(records.get(position)
						.getViolation_date()));
			}

			holder.carPlate.setText(nullToEmpty(records.get(position)
					.getCar_num()));
			// The full date string appears here unsplit, while the title above shows only its
			// first part.
			holder.violationTime.setText(nullToEmpty(records.get(position).getViolation_date()));
			holder.violationPlace.setText(nullToEmpty(records.get(position)
					.getViolation_area()));
			holder.violationReason.setText(nullToEmpty(records.get(position).getViolation_action()));
			holder.documentNumber.setText(nullToEmpty(records.get(position).getViolation_number()));
			holder.fine.setText(nullToEmpty(records.get(position)
					.getViolation_money()));
			holder.penalty.setText(nullToEmpty(records.get(position)
					.getViolation_score()));

			return convertView;
		}

		/**
		 * Caches one row's views so that getView skips the findViewById calls when a row is
		 * reused.
		 */
		class ViolationViewHolder {
			TextView timeTitle;
			TextView carPlate;
			TextView violationTime;
			TextView violationPlace;
			TextView violationReason;
			TextView documentNumber;
			TextView fine;
			TextView penalty;
		}
	}
	
	/**
	 * Returns "" whenever StringUtils2.isEmpty reports the input empty, and the input unchanged
	 * otherwise, so setText never receives null from these getters.
	 */
	private String nullToEmpty(String input){
		return StringUtils2.isEmpty(input)?"":input;
	}

}
