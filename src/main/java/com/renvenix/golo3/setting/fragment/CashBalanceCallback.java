/*
 * Shows the answer to a cash balance request from a RedEnvelopesFragment as a toast: the loading
 * dialog closes first, then a failure shows the server's message and a success shows the formatted
 * balance.
 */
package com.renvenix.golo3.setting.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Answer with the cash balance of a bank code: the amount available ("balance") is told; a failure too.
 */
class CashBalanceCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RedEnvelopesFragment fragment;

	CashBalanceCallback(RedEnvelopesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss(fragment.getActivity());
		// Dismissal runs before this check, so the dialog never stays up; a page that is no longer
		// attached gets no toast.
		if (!fragment.isAdded()) {
			return;
		}
		// Anything other than action 4 with status 0 counts as a failure, and an empty message
		// shows nothing.
		if (action != 4 || status != 0) {
			if (msg != null && msg.length() > 0) {
				Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (result != null && result.has("balance")) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cuurent_available_amount) + " "
					+ StringUtils.formatMoney(result.optString("balance")), Toast.LENGTH_SHORT).show();
		}
	}
}
