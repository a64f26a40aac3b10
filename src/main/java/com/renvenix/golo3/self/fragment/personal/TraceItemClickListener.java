/*
 * Opens the order detail screen for a tapped trade row. The target class is given by name through
 * AppConfig, with packageName, not as a class literal. The extras are the record id as orderId,
 * intentType 4 and the fragment's targetId as sellerId.
 */
package com.renvenix.golo3.self.fragment.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.o2o.model.TraceRecord;

/**
 * A trade row opens the trade (order) detail screen that AppConfig names.
 */
class TraceItemClickListener implements AdapterView.OnItemClickListener {

	private final PersonalBusinessFragment fragment;

	TraceItemClickListener(PersonalBusinessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps before OrderListCallback has set traceRecords, and positions past its end.
		if (fragment.traceRecords == null || position < 0 || position >= fragment.traceRecords.size()) {
			return;
		}
		TraceRecord record = fragment.traceRecords.get(position);
		if (record != null) {
			Intent intent = new Intent();
			intent.setClassName(AppConfig.packageName, AppConfig.getTraceDetailClassName());
			intent.putExtra("orderId", record.getId());
			intent.putExtra("intentType", 4);
			intent.putExtra("sellerId", fragment.targetId);
			fragment.startActivity(intent);
		}
	}
}
