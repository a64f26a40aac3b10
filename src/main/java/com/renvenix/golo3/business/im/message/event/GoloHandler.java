package com.renvenix.golo3.business.im.message.event;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the chat views: the list, the face and option grids send their clicks to the chat
 * screen through it.
 */
public class GoloHandler extends Handler {

	public GoloHandler() {
		super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	}

	public GoloHandler(Looper looper) {
		super(looper);
	}
}
