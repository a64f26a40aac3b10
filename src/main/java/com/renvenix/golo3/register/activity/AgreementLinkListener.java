/*
 * Click handler for the registration screen's agreement text: each click starts the terms and
 * policies screen from the owning RegisterActivity and passes no extras.
 */
package com.renvenix.golo3.register.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.activity.TermsAndPolicies;

/**
 * The agreement text opens the terms and privacy policy.
 */
class AgreementLinkListener implements View.OnClickListener {

	private final RegisterActivity activity;

	AgreementLinkListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TermsAndPolicies.class));
	}
}
