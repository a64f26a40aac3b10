package com.renvenix.golo3.event.adapter;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;

import java.util.List;

/**
 * The shares of the event list tab (same rows as EventLogsAdapter).
 */
public class EventLogsFragmentAdapter extends EventLogsAdapter {

	public EventLogsFragmentAdapter(Context context, List<CarGroupShareEntity> shares) {
		super(context, shares);
	}
}
