package com.renvenix.golo3.car.maintenance.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.business.IMException;
import message.business.MessageException;
import message.business.MessageSendListener;

/**
 * The refusal sent to the asking user: only a failed send is told (the screen is already gone).
 */
class RefuseInquiryCallback implements MessageSendListener {

	private final AcceptEnquiryActivity activity;

	RefuseInquiryCallback(AcceptEnquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onSendSuccess(long time) {
	}

	@Override
	public void onSendFailed(MessageException e) {
		Toast.makeText(activity.getApplicationContext(), R.string.send_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailed(IMException e) {
		Toast.makeText(activity.getApplicationContext(), R.string.send_fail, Toast.LENGTH_SHORT).show();
	}
}
