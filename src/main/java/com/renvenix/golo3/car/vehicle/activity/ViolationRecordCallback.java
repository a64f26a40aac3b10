package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Traffic violations of the car: the records (the array in the reply, objects with the
 * IlleageRecord field names) are shown in the list; a failure shows the message.
 */
class ViolationRecordCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleQueryViolationRecordActivity activity;

	ViolationRecordCallback(VehicleQueryViolationRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.records = parse(data);
		activity.adapter.notifyDataSetChanged();
	}

	/** The records of the first array in the reply; an empty list when there is none. */
	static List<IlleageRecord> parse(JSONObject data) {
		List<IlleageRecord> list = new ArrayList<IlleageRecord>();
		if (data == null) {
			return list;
		}
		Iterator<String> keys = data.keys();
		while (keys.hasNext()) {
			JSONArray array = data.optJSONArray(keys.next());
			if (array != null) {
				List<IlleageRecord> parsed = new Gson().fromJson(array.toString(),
						new TypeToken<List<IlleageRecord>>() {
						}.getType());
				if (parsed != null) {
					list.addAll(parsed);
				}
				break;
			}
		}
		return list;
	}
}
