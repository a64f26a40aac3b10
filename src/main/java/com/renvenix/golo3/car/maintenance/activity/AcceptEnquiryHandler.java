package com.renvenix.golo3.car.maintenance.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ticks of the incoming-inquiry screen: 2 is the one-second tick (this layout shows no countdown);
 * 1 comes once two minutes passed without an answer: the timer stops and the inquiry is refused.
 */
class AcceptEnquiryHandler extends Handler {

	private final AcceptEnquiryActivity activity;

	AcceptEnquiryHandler(AcceptEnquiryActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.isFinishing()) {
			if (activity.timer != null) {
				activity.timer.cancel();
			}
			removeMessages(1);
			activity.refuseInquiry();
		}
	}
}
