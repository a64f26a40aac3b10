/*
 * Click handler for RegisterActivityNew's agreement text: each click starts the terms and policies
 * screen from that activity and passes no extras.
 */
package com.renvenix.golo3.register.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.activity.TermsAndPolicies;

/**
 * The agreement text opens the terms and privacy policy.
 */
class NewAgreementLinkListener implements View.OnClickListener {

	private final RegisterActivityNew activity;

	NewAgreementLinkListener(RegisterActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TermsAndPolicies.class));
	}
}
