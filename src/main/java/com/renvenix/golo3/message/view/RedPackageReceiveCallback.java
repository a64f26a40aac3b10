/*
 * Handles the reply to a request made from RedPackageShowActivity by writing straight into that
 * activity's package-visible fields. Flag 4 stops the countdown, toasts that the packet was
 * received, dismisses the loading dialog, relabels the main button, hides the timer area and, in
 * the other-packet flow, opens OtherRedPacketActivity and closes the screen. Any other flag
 * dismisses the dialog and toasts an error.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.setting.activity.OtherRedPacketActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;

class RedPackageReceiveCallback implements HttpResponseEntityCallBack<String> {
    private final RedPackageShowActivity activity;

    RedPackageReceiveCallback(RedPackageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int flag, int code, int statusCode, String msg, String result) {
		if (flag == 4) {
			if (activity.timer != null) {
				activity.timer.cancel();
			}
			Toast.makeText(activity.context, activity.context.getString(R.string.red_package_already_received), Toast.LENGTH_SHORT).show();
			LoadingDialog.dismiss(activity.context);
			activity.red_flaunt.setText(activity.context.getString(R.string.show_off));
			activity.time_area.setVisibility(View.GONE);
			// Status "2" makes the next main-button tap open the share menu, since onClick treats
			// only "1" as receivable.
			activity.red_package_status = "2";
			if(activity.isOtherRedPacket){
				Intent intent = new Intent(activity,OtherRedPacketActivity.class);
				activity.startActivity(intent);
				AppManager.getInstance().finishActivity(activity);
			}
		}else{
			LoadingDialog.dismiss(activity.context);
			Toast.makeText(activity.context, activity.context.getString(R.string.get_red_package_error), Toast.LENGTH_SHORT).show();
		}
	}
}
