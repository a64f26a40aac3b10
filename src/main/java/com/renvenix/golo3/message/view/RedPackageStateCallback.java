/*
 * Passes the reply to a state request on to the activity's handler, dismissing the loading dialog
 * either way. Flag 4 posts the raw result as CHECK_RED_PACKAGE_END for handleMessage to split on
 * "%"; any other flag posts NETWORK_ERROR.
 */
package com.renvenix.golo3.message.view;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

class RedPackageStateCallback implements HttpResponseEntityCallBack<String> {
    private final RedPackageShowActivity activity;

    RedPackageStateCallback(RedPackageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int flag, int code, int statusCode, String msg, String result) {
		if (flag == 4) {
			LoadingDialog.dismiss(activity.context);
			activity.handler.obtainMessage(RedPackageShowActivity.CHECK_RED_PACKAGE_END,result).sendToTarget();
		}else{
			LoadingDialog.dismiss(activity.context);
			activity.handler.sendEmptyMessage(RedPackageShowActivity.NETWORK_ERROR);
		}
	}
}
