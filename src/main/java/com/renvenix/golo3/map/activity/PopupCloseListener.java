package com.renvenix.golo3.map.activity;

import android.view.View;

/** Closing the progress popup hides it for the rest of this visit; downloads go on. */
class PopupCloseListener implements View.OnClickListener {

	private final OfflineMapActivity activity;

	PopupCloseListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.canShowPopup = false;
		activity.popUp.dismiss();
	}
}
