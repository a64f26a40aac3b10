package com.renvenix.golo3.car.maintenance.activity;

import com.google.gson.Gson;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceMessage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The message address is known: the messages of the load stamped id are parsed from json and
 * listed. A load older than the one shown is dropped.
 */
class MessageRequestCallback implements RequestCallback {

	private static long shownId;

	private final MaintenanceMessageActivity activity;
	private final long id;
	private final String json;

	MessageRequestCallback(MaintenanceMessageActivity activity, long id, String json) {
		this.activity = activity;
		this.id = id;
		this.json = json;
	}

	@Override
	public void searchActionSuccess(String url) {
		show();
	}

	@Override
	public void searchActionFaile() {
		show();
	}

	private void show() {
		if (activity.isFinishing() || id < shownId) {
			return;
		}
		shownId = id;
		MaintenanceMessage[] parsed = json == null ? null : new Gson().fromJson(json, MaintenanceMessage[].class);
		activity.messages = parsed == null ? new ArrayList<MaintenanceMessage>()
				: new ArrayList<MaintenanceMessage>(Arrays.asList(parsed));
		if (activity.adapter == null) {
			activity.adapter = activity.new MessageAdapter();
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
