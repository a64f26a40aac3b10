package com.renvenix.golo3.self.fragment.technician;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The technician page's main-thread handler: a message carrying a Runnable is run while the page is
 * still attached; nothing else is posted to it.
 */
class TechnicianHandler extends Handler {

	private final TechnicianBaseFragment fragment;

	TechnicianHandler(TechnicianBaseFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() != null && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
	}
}
