/*
 * Shows toasts on the service detail screen for two sources, told apart by the sender's type.
 * ShareManager results arrive in args[1] as an Integer. BusiLogic replies carry a status in
 * args[0]. Only a complete or error share result, or a FAIL_STATUS reply, produces a toast;
 * everything else is ignored.
 */
package com.renvenix.golo3.o2o.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.utils.ShareManager;

/**
 * Outcomes for the service detail screen: a share (ShareManager: platform, result) and the
 * business answers of BusiLogic (status first) are told to the user.
 */
class BusiEventListener implements MessageListener {

	private final ServicesAndPackagesDetailActivity activity;

	BusiEventListener(ServicesAndPackagesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		if (sender instanceof ShareManager) {
			// Any other message id, or a payload that is short or not an Integer, is ignored
			// rather than cast.
			if (msgId != ShareManager.SHARE_RESULT || args == null || args.length < 2 || !(args[1] instanceof Integer)) {
				return;
			}
			int result = (Integer) args[1];
			if (result == ShareManager.RESULT_COMPLETE) {
				Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
			} else if (result == ShareManager.RESULT_ERROR) {
				Toast.makeText(activity, R.string.share_faild, Toast.LENGTH_SHORT).show();
			}
		} else if (sender instanceof BusiLogic) {
			// Missing args count as a failure, so the user is still told that loading failed.
			String status = args != null && args.length > 0 ? String.valueOf(args[0]) : BusiLogic.FAIL_STATUS;
			if (BusiLogic.FAIL_STATUS.equals(status)) {
				Object msg = args != null && args.length > 1 ? args[1] : null;
				// The reply's own text is preferred; a null, non-String or empty message falls
				// back to the generic load-failure string.
				Toast.makeText(activity, msg instanceof String && ((String) msg).length() > 0 ? (String) msg
						: activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
