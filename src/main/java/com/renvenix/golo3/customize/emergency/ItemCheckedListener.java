/*
 * Keeps activity.settingJson in step with one checkbox. Each change writes "1" or "0" under the
 * item's key and overwrites the earlier value for that key.
 */
package com.renvenix.golo3.customize.emergency;

import android.widget.CompoundButton;

import com.renvenix.golo3.interfaces.map.model.EmergencySettingItem;

import org.json.JSONException;

/**
 * 勾选救援项目：该项的值记为“1”，取消勾选记为“0”
 */
class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final CustomizeEmergencySettingActivity activity;
	private final EmergencySettingItem item;

	ItemCheckedListener(CustomizeEmergencySettingActivity activity, EmergencySettingItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			// A JSONException is only logged, so the key keeps its earlier value and the user is
			// not told.
			activity.settingJson.put(item.getKey(), isChecked ? "1" : "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
