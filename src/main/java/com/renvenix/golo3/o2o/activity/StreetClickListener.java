package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.self.activities.ChangeCountryActivity;

/**
 * Opens the country / province / city / region picker for the delivery address; the choice
 * comes back to onActivityResult with request code 1.
 */
class StreetClickListener implements View.OnClickListener {

	static final int REQUEST_REGION = 1;

	private final IndOrderInputGoodsAddressActivity activity;

	StreetClickListener(IndOrderInputGoodsAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChangeCountryActivity.class);
		intent.putExtra("isGetRegion", "true");
		activity.startActivityForResult(intent, REQUEST_REGION);
	}
}
