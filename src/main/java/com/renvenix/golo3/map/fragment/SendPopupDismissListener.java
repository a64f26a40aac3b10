package com.renvenix.golo3.map.fragment;

import android.view.View;
import android.widget.PopupWindow;

/** The send popup of the rescue map page closed: the dimmed background goes away. */
class SendPopupDismissListener implements PopupWindow.OnDismissListener {

	private final EmergencyFragment fragment;

	SendPopupDismissListener(EmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		if (fragment.popBackground != null) {
			fragment.popBackground.setVisibility(View.GONE);
		}
	}
}
