/*
 * Shows the inspected car's plate and a one-column list of results built from a JSON array passed
 * in the intent. onCreate reads the car extra and the result string, turns each array element into
 * one display string, and binds the list adapter only after the results list is filled.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.CommonConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 外观检查结果：车辆（车牌）及服务器返回的检查结果，每项为类别、检查项和结论。
 */
public class VehicleInspectionResultActivity extends BaseActivity {
	ListView resultList;
	/**
	 * Filled once in onCreate and handed to the ArrayAdapter, which displays this same list.
	 */
	List<String> results = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.vehicle_inspection_result_title, R.layout.vehicle_inspection_result);
		CarCord car = (CarCord) getIntent().getSerializableExtra(CommonConfig.KEY_VEHICLEBEAN);
		TextView carText = (TextView) findViewById(R.id.txtInspectionCar);
		// With no car extra or no plate, the text view keeps its layout text.
		if (car != null && car.getMine_car_plate_num() != null) {
			carText.setText(car.getMine_car_plate_num());
		}
		String json = getIntent().getStringExtra(CommonConfig.INSPECTION_RESULT);
		// With no result extra the list stays empty. A string that fails to parse as an array logs
		// the exception and also leaves the list empty.
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					// An element that is not an object, such as a plain string, is shown as its
					// string form.
					if (item == null) {
						results.add(array.optString(i));
						continue;
					}
					StringBuilder sb = new StringBuilder(item.optString("name", ""));
					String sub = item.optString("sub_name", "");
					if (sub.length() > 0) {
						sb.append("  ").append(sub);
					}
					// "result" wins over "conclusion". For example,
					// {"name":"Lamp","sub_name":"Left","conclusion":"OK"} becomes "Lamp
					// Left\nOK", and trim drops the leading spaces when name is empty.
					String result = item.optString("result", item.optString("conclusion", ""));
					if (result.length() > 0) {
						sb.append("\n").append(result);
					}
					results.add(sb.toString().trim());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		resultList = (ListView) findViewById(R.id.lvInspectionResult);
		resultList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results));
	}
}
