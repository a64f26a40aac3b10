/*
 * Dismisses the crash alert through NoticeDialogs, using the service as context, and does nothing
 * else.
 */
package com.renvenix.golo3.business.im.message.service;

import android.view.View;

/** Close of the crash alert dialog. */
class AccidentCloseClickListener implements View.OnClickListener {

	private final GoloMessageService service;

	AccidentCloseClickListener(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		NoticeDialogs.closeAccident(service);
	}
}
