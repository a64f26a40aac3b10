package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Call icon beside the seller's number: opens the dialler with the number in the field.
 */
class CompanyPhoneCallListener implements View.OnClickListener {

	private final PurchaseRecordActivity activity;

	CompanyPhoneCallListener(PurchaseRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.companyPhoneEdit.getText().toString().trim();
		if (phone.length() == 0) {
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
