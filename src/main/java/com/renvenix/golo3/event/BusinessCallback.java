package com.renvenix.golo3.event;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The shop's goods (the business banner) for a seller: a shop with goods may publish an offer
 * event (state 0), one without is told so (state 1). When the seller asked to create one, the
 * creation opens (or the "no goods" word shows) at once.
 */
class BusinessCallback implements HttpResponseEntityCallBack<String> {

	private final ActivityFragment fragment;
	private final boolean isCreateEvent;

	BusinessCallback(ActivityFragment fragment, boolean isCreateEvent) {
		this.fragment = fragment;
		this.isCreateEvent = isCreateEvent;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		if (action != 4 || status != 0) {
			return;
		}
		fragment.sellerState = TextUtils.isEmpty(result) || "[]".equals(result.trim()) ? 1 : 0;
		if (!isCreateEvent || !fragment.isAdded()) {
			return;
		}
		if (fragment.sellerState == 0) {
			Intent intent = new Intent(fragment.getActivity(), CreateActivity.class);
			intent.putExtra("action_key", "seller_business_create");
			fragment.startActivityForResult(intent, 26);
		} else {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.seller_nogoods), Toast.LENGTH_LONG).show();
		}
	}
}
