/*
 * Turns the contacts array from the server into entity objects, makes them the activity's list,
 * and then asks the adapter and the screen layout to redraw. A failed reply shows a toast and
 * keeps the old list.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.EmergencyContactEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The car's emergency contacts arrived: they replace the shown list; a failure is shown.
 */
class ContactsRefreshCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final VehicleEmergencySetActivity activity;

	ContactsRefreshCallback(VehicleEmergencySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		// The loading view is hidden before any check, so it never stays up, even when the screen
		// is closing or the call failed.
		activity.setLoadViewVisibleOrGone(false);
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			// The server message wins; only a null message falls back to the generic load-failure
			// text.
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		List<EmergencyContactEntity> contacts = new ArrayList<EmergencyContactEntity>();
		// A null array gives an empty list, which still replaces the shown contacts. Null elements
		// are skipped.
		for (int i = 0; data != null && i < data.length(); i++) {
			Object item = data.opt(i);
			if (item != null) {
				// fastjson parses each element's JSON text again; SupportNonPublicField lets it
				// fill non-public fields of the entity.
				contacts.add(JSON.parseObject(item.toString(), EmergencyContactEntity.class, Feature.SupportNonPublicField));
			}
		}
		// The whole list is replaced before the two refresh calls, not merged with earlier
		// contacts.
		activity.contacts = contacts;
		activity.contactAdapter.notifyDataSetChanged();
		activity.refreshListLayout();
	}
}
