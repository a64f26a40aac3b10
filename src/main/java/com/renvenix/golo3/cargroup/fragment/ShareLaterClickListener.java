/*
 * Closes the fragment's share-car popup; ShareNowClickListener calls this before opening the car
 * picker.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.view.View;

/**
 * "Later" in the share-car prompt closes it.
 */
class ShareLaterClickListener implements View.OnClickListener {

	final CarGroupNewFriendFragment fragment;

	ShareLaterClickListener(CarGroupNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The check covers a tap when no popup exists.
		if (fragment.popupWindow != null) {
			fragment.popupWindow.dismiss();
		}
	}
}
