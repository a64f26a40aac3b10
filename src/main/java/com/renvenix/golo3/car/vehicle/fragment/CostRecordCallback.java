package com.renvenix.golo3.car.vehicle.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CostRecordEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;

/**
 * The car's cost records arrived: they replace the list, which is grouped by date and drawn as a curve; with none,
 * the tab offers "add now". A text given with the load (e.g. "saved") is shown once the list is back.
 */
class CostRecordCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final VehicleCostRecordFragment fragment;
	private final String text;

	CostRecordCallback(VehicleCostRecordFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (code != 0) {
			fragment.showLoadView(false, msg != null ? msg : fragment.getString(R.string.load_data_failed));
			return;
		}
		fragment.records.clear();
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				Object item = data.opt(i);
				if (item != null) {
					fragment.records.add(JSON.parseObject(item.toString(), CostRecordEntity.class, Feature.SupportNonPublicField));
				}
			}
		}
		fragment.handler.sendEmptyMessage(CostRecordHandler.MSG_GROUP);
		if (fragment.records.isEmpty()) {
			fragment.showLoadView(false, fragment.getString(R.string.not_data), fragment.getString(R.string.add_now));
		} else {
			fragment.showLoadView(false);
		}
		if (text != null) {
			Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}
}
