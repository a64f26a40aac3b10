package com.renvenix.golo3.business.im.message.service;

import android.view.View;
import android.widget.TextView;

/**
 * The remark row of the crash alert: shows the remark the service keeps, in full.
 */
class AccidentRemarkClickListener implements View.OnClickListener {

	private final GoloMessageService service;

	AccidentRemarkClickListener(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		TextView view = (TextView) v;
		if (service.remark != null) {
			view.setText(service.remark);
		}
		view.setSingleLine(false);
	}
}
