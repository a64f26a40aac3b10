/*
 * Fills the reminder screen from the server's array. The array is parsed into MsgRemindEntity
 * objects, stored as remindList and given to the adapter, and then a group is expanded for each
 * index of that list.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.MsgRemindEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The car's reminder items arrived: they are listed with their switches; a failure is shown.
 */
class LoadMsgRemindCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final VehicleMessageRemindActivity activity;

	LoadMsgRemindCallback(VehicleMessageRemindActivity activity) {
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
		// A missing array yields an empty list, so setData and the expand loop still run safely
		// with nothing to show.
		activity.remindList = data == null ? new ArrayList<MsgRemindEntity>()
				: new ArrayList<MsgRemindEntity>(JSON.parseArray(data.toString(), MsgRemindEntity.class));
		activity.remindAdapter.setData(activity.remindList);
		// Expansion runs after setData, so the indexes refer to the new data.
		for (int i = 0; i < activity.remindList.size(); i++) {
			activity.expandListView.expandGroup(i);
		}
	}
}
