package com.renvenix.telecontroller.views;

import android.view.View;

import com.renvenix.golo3.R;

/** A long press on "more apps" shows or hides the radio address setting (a service option). */
class LongClickListener implements View.OnLongClickListener {

	private final SettingActivity activity;

	LongClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		View address = activity.findViewById(R.id.et_ip_addr);
		View button = activity.findViewById(R.id.btn_setting_ip);
		int visibility = address != null && address.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		if (address != null) {
			address.setVisibility(visibility);
		}
		if (button != null) {
			button.setVisibility(visibility);
		}
		return true;
	}
}
