/*
 * Builds the trip report settings list from one server object. The ids under "set_item_ids" go
 * into a set first. Each object in "types" then becomes a CarNoticEntity, and its tick goes into a
 * map keyed by its index in the new list. Both are handed to the adapter, and the same entities
 * are kept as alarmItems.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmType;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Alarm / trip-report settings of the box: the items ("types", each with id and name and an
 * optional value "fvalue") fill the list, ticked when their id is in "set_item_ids"; a failure
 * shows the message.
 */
class LoadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final TripReportSettingsActivity activity;

	LoadCallback(TripReportSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// The dialog closes before the finishing check, so it goes away even when the screen is
		// closing.
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0 || data == null) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Set<Integer> setIds = new HashSet<Integer>();
		JSONArray ids = data.optJSONArray("set_item_ids");
		if (ids != null) {
			for (int i = 0; i < ids.length(); i++) {
				setIds.add(ids.optInt(i));
			}
		}
		List<CarNoticEntity> items = new ArrayList<CarNoticEntity>();
		HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();
		JSONArray types = data.optJSONArray("types");
		if (types != null) {
			for (int i = 0; i < types.length(); i++) {
				JSONObject type = types.optJSONObject(i);
				// Non-object entries are skipped, which is why indexes come from items.size() and
				// not from i.
				if (type == null) {
					continue;
				}
				CarNoticEntity item = new CarNoticEntity();
				item.setId(type.optInt("id"));
				item.setName(type.optString("name"));
				item.setItemId(String.valueOf(type.optInt("id")));
				item.setItemName(type.optString("name"));
				item.setFvalue(type.optString("fvalue"));
				// items.size() before the add is the index the entity is about to get. If "types"
				// holds two objects and only the second id is in "set_item_ids", checked becomes
				// {0=false, 1=true}.
				checked.put(items.size(), setIds.contains(item.getId()));
				items.add(item);
			}
		}
		activity.alarmItems = new ArrayList<AlarmType>(items);
		activity.alarmAdapter.addData(items, checked);
	}
}
