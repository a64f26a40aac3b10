/*
 * Puts the city reply into the place picker: code 0 parses the array into the activity's cities
 * and redraws the list; any other code shows the server message or a default text.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecordCity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONArray;

/**
 * The provinces and their cities that violations can be queried in arrived: they are listed; a failure is shown.
 */
class CityListCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final QueryViolationPlaceActivity activity;

	CityListCallback(QueryViolationPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		// A null array sets cities to null rather than an empty list, so code reading cities must
		// allow null.
		activity.cities = data == null ? null : JSON.parseArray(data.toString(), IlleageRecordCity.class);
		activity.adapter.notifyDataSetChanged();
	}
}
