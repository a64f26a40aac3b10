/*
 * Parses the expense-report array into entities, stores them as the activity's expenseList and
 * calls refreshReport. A non-zero code shows the server message, or a generic failure text, and
 * leaves the earlier reports in place.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.ExpenseReportEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The expense reports arrived: the report of the chosen month (or id) is drawn as a pie; a failure is shown.
 */
class ExpenseReportLoadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final ExpenseReportActivity activity;

	ExpenseReportLoadCallback(ExpenseReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		// Dismissed before the finishing check, so the dialog closes on every reply.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		List<ExpenseReportEntity> reports = new ArrayList<ExpenseReportEntity>();
		// A null array gives an empty list. Null elements are skipped, so the list can be shorter
		// than the array.
		for (int i = 0; data != null && i < data.length(); i++) {
			Object item = data.opt(i);
			if (item != null) {
				// fastjson parses each element's text again; SupportNonPublicField lets it fill
				// non-public fields.
				reports.add(JSON.parseObject(item.toString(), ExpenseReportEntity.class, Feature.SupportNonPublicField));
			}
		}
		// The list is replaced whole, not merged with earlier reports.
		activity.expenseList = reports;
		activity.refreshReport();
	}
}
