/*
 * Closes the loading dialog on any reply. A first argument of "suc" resets the form and toasts
 * success, and any other reply, even one with no arguments, toasts failure.
 */
package com.renvenix.golo3.map.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

/** The answer to a rescue request sent from the rescue map page: success clears the form. */
class PublishListener implements MessageListener {

	private final EmergencyFragment fragment;

	PublishListener(EmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		// A detached fragment drops the reply before the dialog, the form or the toasts are
		// touched.
		if (fragment.getActivity() == null) {
			return;
		}
		LoadingDialog.dismiss();
		boolean ok = args != null && args.length > 0 && "suc".equals(args[0]);
		if (ok) {
			fragment.resetForm();
			Toast.makeText(fragment.context, R.string.emergency_send_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.context, R.string.emergency_send_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
