package com.renvenix.golo3.event.adapter;

import android.content.Context;

import com.renvenix.golo3.afinal.FinalBitmap;

/**
 * The cars that join an event, each shown by its owner (face and nick name, as EventUserAdapter).
 */
public class EventCarAdapter extends EventUserAdapter {

	public EventCarAdapter(Context context, FinalBitmap bitmap) {
		super(context, bitmap);
	}
}
