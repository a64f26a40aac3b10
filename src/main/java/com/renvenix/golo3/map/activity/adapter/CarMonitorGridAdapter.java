package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;

/**
 * The car monitor's body items (wipers, air conditioning, locks, belts, ...), shown as the map
 * tab's monitor panel shows its items.
 */
public class CarMonitorGridAdapter extends MonitorItemAdapter {

	public CarMonitorGridAdapter(Context context) {
		super(context);
	}
}
