package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Result of saving the fence (EfenceLogic add 2 or edit 4, status "suc" / "fail"): the loading
 * dialog closes; success says so and closes the fence screens back to the fence detail, a
 * failure shows the message.
 */
class EfenceResultListener implements MessageListener {

	private final EditEfenceSetting activity;

	EfenceResultListener(EditEfenceSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (msgId != EfenceLogic.EFENCE_ADD && msgId != EfenceLogic.EFENCE_EDIT) {
			return;
		}
		LoadingDialog.dismiss(activity);
		if (args != null && args.length > 0 && "suc".equals(args[0])) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			AppManager.getInstance().finishActivities(AddEfenceActivity.class);
			activity.finish();
		} else {
			String msg = args != null && args.length > 1 && args[1] instanceof String ? (String) args[1]
					: activity.getString(R.string.string_failed);
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
