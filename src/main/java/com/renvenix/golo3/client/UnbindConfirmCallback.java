/*
 * Handles the buttons of the unbind dialog on SellerViewLogActivity. On confirm it asks the
 * server, behind a loading dialog, to unbind the client named by the "seller_user_id" and
 * "serial_no" extras. Success sets the static SellerViewLogActivity.changed flag and finishes the
 * activity with a result; failure stays on the screen and shows a toast.
 */
package com.renvenix.golo3.client;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * "Confirm" of the unbind dialog of a customer's car record: the shop lets go of the customer
 * and the record closes, telling the customer lists they changed.
 */
class UnbindConfirmCallback implements ClientInputDialog.DialogHandler {

	private final SellerViewLogActivity activity;

	UnbindConfirmCallback(SellerViewLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handlerDialog(int type) {
		// Dismissed for every button type, before the type is checked.
		activity.dialog.dismiss();
		if (type != ClientInputDialog.HANDLER_CONFIRM) {
			return;
		}
		// Created on first use and kept on the activity for later calls.
		if (activity.clientInterface == null) {
			activity.clientInterface = new ClientInterface(activity);
		}
		LoadingDialog.show(activity, activity.getString(R.string.string_loading));
		activity.clientInterface.unbindClient(activity.getIntent().getStringExtra("seller_user_id"),
				activity.getIntent().getStringExtra("serial_no"), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						LoadingDialog.dismiss(activity);
						if (code == 0) {
							SellerViewLogActivity.changed = true;
							activity.finishWithResult();
						} else {
							// Falls back to the generic failure text when the server sends no
							// message.
							Toast.makeText(activity, msg == null ? activity.getString(R.string.toast_failed) : msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * List picks are ignored.
	 */
	@Override
	public void handlerDialog2(int what) {
	}
}
