package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Result of the submitted door-in service booking (OrderLogic event 10): the loading dialog
 * closes; success says so and closes the confirm screen, a failure shows the message.
 */
class OrderListener implements MessageListener {

	private final DiagDoorInConfirmActivity activity;

	OrderListener(DiagDoorInConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (msgId != OrderLogic.SUBMIT_SUBSCRIBE) {
			return;
		}
		LoadingDialog.dismiss(activity);
		if (args != null && args.length > 0 && OrderLogic.SUCC.equals(args[0])) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivities(DiagDoorInConfirmActivity.class);
		} else {
			String msg = args != null && args.length > 1 && args[1] != null ? args[1].toString()
					: activity.getString(R.string.string_failed);
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
