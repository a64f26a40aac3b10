/*
 * Click handler that only finishes the cancellation-notice screen, with no server call or result
 * sent back.
 */
package com.renvenix.golo3.map.activity;

import android.view.View;

/** Closes the cancellation notice. */
class CloseClickListener implements View.OnClickListener {

	private final EmergencyCancelActivity activity;

	CloseClickListener(EmergencyCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
