package com.renvenix.golo3.car.maintenance.activity;

import android.widget.PopupWindow;

/** The extra-reward popup closed: the screen is no longer dimmed. */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final EnquiryDetailActivity activity;

	PopupDismissListener(EnquiryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1f);
		activity.addMoneyPopup = null;
	}
}
