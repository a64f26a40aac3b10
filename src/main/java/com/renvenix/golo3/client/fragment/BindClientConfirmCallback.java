/*
 * Handles ClientFragment's bind dialog buttons, reading the dialog and client interface through
 * the fragment's fields: confirm validates both inputs, closes the dialog, sends bindClient and,
 * on code 0, marks the customer lists dirty and reloads.
 */
package com.renvenix.golo3.client.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.client.ClientDataManager;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * "Confirm" of the bind-customer dialog: the customer whose box serial number and password were
 * typed becomes the shop's customer, and the list is fetched again.
 */
class BindClientConfirmCallback implements ClientInputDialog.DialogHandler {

	private final ClientFragment fragment;

	BindClientConfirmCallback(ClientFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handlerDialog(int type) {
		// Any other button only closes the dialog.
		if (type != ClientInputDialog.HANDLER_CONFIRM) {
			fragment.inputDialog.dismiss();
			return;
		}
		String serial = fragment.inputDialog.getSerialInput().getText().toString().trim();
		String password = fragment.inputDialog.getPasswordInput().getText().toString().trim();
		// An empty field shows a toast and keeps the dialog open.
		if (TextUtils.isEmpty(serial) || TextUtils.isEmpty(password)) {
			Toast.makeText(fragment.activity, R.string.serial_no, Toast.LENGTH_SHORT).show();
			return;
		}
		fragment.inputDialog.dismiss();
		// onDestroy nulls clientInterface, so it is recreated here.
		if (fragment.clientInterface == null) {
			fragment.clientInterface = new ClientInterface(fragment.activity);
		}
		fragment.clientInterface.bindClient(serial, password, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0) {
					// Without both flags, loadData would reshow cached or in-memory groups rather
					// than request the new list.
					ClientDataManager.getInstance().setClientDirty(true);
					ClientDataManager.getInstance().setFilteredClientDirty(true);
					// Skipped when the fragment is detached.
					if (fragment.getActivity() != null) {
						fragment.loadData();
					}
				} else if (msg != null) {
					// A failure with a null message shows nothing.
					Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void handlerDialog2(int what) {
	}
}
