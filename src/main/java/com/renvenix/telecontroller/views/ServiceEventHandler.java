package com.renvenix.telecontroller.views;

import android.view.View;

import com.renvenix.telecontroller.core.ServiceEventSink;

/** The main screen's buttons look pressed while their press animation runs. */
class ServiceEventHandler implements ServiceEventSink {

	private final MainActivity activity;

	ServiceEventHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonEvent(View view, boolean pressed) {
		view.setPressed(pressed);
	}
}
