/*
 * Lists the user's own cars with checkboxes so that several can be picked, then returns their ids
 * and plate numbers to the caller as comma-joined strings. loadCarList keeps only cars whose
 * belong value is "0" and installs CarListAdapter. The adapter's shared CarCheckedListener keeps
 * selectedCars in step with the checkboxes, and rightClick joins the selection into the result
 * intent.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.event.ActivityDetail;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MuliteSeleteCarActivity extends BaseActivity {
	/**
	 * Created by the CarCheckedListener constructor, which runs when CarListAdapter is built. It
	 * therefore exists before any row is bound or any confirm is tapped.
	 */
	ArrayList<CarCord> selectedCars;
	private List<CarCord> carList;
	private ListView listView;
	private FinalBitmap bitmapLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.share_car, R.layout.car_vehicle_group_layout,com.renvenix.golo3.map.R.drawable.titlebar_sure_icon );
		bitmapLoader = new FinalBitmap(this);
		carList = new ArrayList<CarCord>();
		loadCarList();
	}

	/**
	 * 初始化加载车辆列表信息
	 */
	@SuppressWarnings("rawtypes")
	public void loadCarList() {
		listView = (ListView) findViewById(R.id.car_vehicle_group_listview);
		findViewById(R.id.apply_cargroup_tip).setVisibility(View.GONE);
		VehicleLogic vehicleLogic = ServiceLocator
				.getInstance(VehicleLogic.class);
		List carList_t = vehicleLogic.getCarList(
				3,
				2,
				4,
				1);
		// A null or empty list just leaves the adapter with no rows.
		if (carList_t != null && carList_t.size() > 0 ) {
			for(int i = 0;i<carList_t.size(); i++){
				if(!StringUtils2.isEmpty(((CarCord)carList_t.get(i)).getBelong())){
					// Only cars whose belong value is "0" are listed. Entries with an empty belong
					// value are skipped before the comparison.
					if("0".equals(((CarCord)carList_t.get(i)).getBelong())){
						carList.add((CarCord)carList_t.get(i));
					}
				}
			}
		}
		listView.setAdapter(new CarListAdapter());
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		// With nothing selected, no result is set and a toast asks the user to choose a car.
		if (selectedCars != null && selectedCars.size() > 0) {
			StringBuilder builder = new StringBuilder();
			StringBuilder numberBuilder = new StringBuilder();
			for (CarCord c : selectedCars) {
				builder.append(c.getMine_car_id()).append(",");
				numberBuilder.append(c.getMine_car_plate_num()).append(",");
			}
			// Removes the trailing comma, so ids 12 and 34 become "12,34," and then "12,34". This
			// is safe because the selection is non-empty here.
			builder.deleteCharAt(builder.length()-1);
			numberBuilder.deleteCharAt(numberBuilder.length()-1);
			Intent intent = new Intent(context,ActivityDetail.class);
			intent.putExtra("cars", builder.toString());
			intent.putExtra("car_no", numberBuilder.toString());
			this.setResult(RESULT_OK,intent);
			AppManager.getInstance().finishActivity();
		} else {
			Toast.makeText(context, "请选择车辆", 100).show();
		}
	}

	class CarListAdapter extends BaseAdapter {
		CarViewHolder holder;
		CarCheckedListener checkListener = new CarCheckedListener();

		@Override
		public int getCount() {
			// Gives zero rows for an empty list.
			return carList != null && carList.size() > 0 ? carList.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return carList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// New rows are inflated and their views are cached in a holder on the tag, and
			// recycled rows reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.share_new_car_items,
						parent, false);
				holder = new CarViewHolder();
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.car_vehicle_group_mark);
				holder.plateView = (TextView) convertView
						.findViewById(R.id.car_vehicle_group_plate_number);
				holder.deleteButton =  (Button)convertView.findViewById(R.id.btn_delete);
				holder.checkBox =  (CheckBox) convertView.findViewById(R.id.car_vehicle_group_check);
				// One listener serves every row. It finds the car through the checkbox tag rather
				// than the row position.
				holder.checkBox.setOnCheckedChangeListener(checkListener);
				convertView.setTag(holder);
			} else {
				holder = (CarViewHolder) convertView.getTag();
			}
			CarCord car = carList.get(position);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
			if (!StringUtils2.isEmpty(car.getLogo_url())) {
				bitmapLoader.display(holder.logoView,
						car.getLogo_url());
			} else {
				holder.logoView.setImageResource(com.renvenix.golo3.map.R.drawable.vehicle_car_default);
			}
			holder.plateView.setText(car.getMine_car_plate_num());
			// The tag is set before setChecked, because setChecked can fire the listener and a
			// recycled checkbox must already point to this row's car.
			holder.checkBox.setTag(car);
			// The check state comes from selectedCars, so recycled rows show each car's own
			// selection.
			holder.checkBox.setChecked(selectedCars.contains(car));
			return convertView;
		}

		class CarViewHolder {
			ImageView logoView;
			TextView plateView;
			Button deleteButton;
			CheckBox checkBox;
		}
	}
	
	private class CarCheckedListener implements CompoundButton.OnCheckedChangeListener{
		public CarCheckedListener(){
			selectedCars = new ArrayList<CarCord>();
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			CarCord c = (CarCord) buttonView.getTag();
			if(isChecked){
				// The contains check stops a car from being added twice when its checkbox is
				// re-bound as checked. Matching uses CarCord's equals.
				if(!selectedCars.contains(c)){
					selectedCars.add(c);
				}
			}else{
				selectedCars.remove(c);
			}
		}
		
	}
}
