package com.renvenix.golo3.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The answer to an invitation or a transfer sent from the picker, on the main thread: 1 done (the
 * picker closes with RESULT_OK), 0 not done (the server's word, if any, is shown).
 */
class FandsHandler extends Handler {

	private final SellerFandsActivity activity;

	FandsHandler(SellerFandsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss(activity);
		if (msg.obj instanceof String && ((String) msg.obj).length() > 0) {
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
		if (msg.what == 1) {
			activity.setResult(Activity.RESULT_OK);
			AppManager.getInstance().finishActivity(activity);
		} else {
			// the ids are gathered again on the next confirm
			activity.selectedIds.setLength(0);
			activity.selectedNames.setLength(0);
		}
	}
}
