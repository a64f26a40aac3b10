package com.renvenix.golo3.search;

import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.tools.NetworkUtils;

/**
 * "Order grabbed, contact the customer": the contact button dials the customer's number (the
 * dialog's argument); closing or cancelling does nothing more.
 */
class GrabOrderDialogListener implements ConfirmDialog2.DialogListener {

	private final SearchCustomizeEmergencyResultFragment fragment;
	private final String tel;

	GrabOrderDialogListener(SearchCustomizeEmergencyResultFragment fragment, String tel) {
		this.fragment = fragment;
		this.tel = tel;
	}

	@Override
	public void onSumit(int type) {
		if (fragment.getActivity() != null && tel != null && tel.length() > 0) {
			NetworkUtils.callPhone(fragment.getActivity(), tel);
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
