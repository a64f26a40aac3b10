package com.renvenix.telecontroller.core;

import android.view.View;

/** Told when a remote button's press animation starts (pressed) or ends. */
public interface ServiceEventSink {
	void onButtonEvent(View view, boolean pressed);
}
