/*
 * Opens the dialer with the phone number from the activity's card info.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.golo3.tools.StringUtils;

/**
 * 拨打加油卡服务商的电话
 */
class CallClickListener implements View.OnClickListener {

	private final UcarsMainActivity activity;

	CallClickListener(UcarsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.cardInfo == null ? null : activity.cardInfo.getPhone();
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// Without a number the dial intent carries no data, so the dialer opens with an empty
		// number.
		if (!StringUtils.isEmpty(phone)) {
			intent.setData(Uri.parse("tel:" + phone));
		}
		activity.startActivity(intent);
	}
}
