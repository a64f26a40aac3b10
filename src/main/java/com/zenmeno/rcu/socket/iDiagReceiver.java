/*
 * Reacts to two broadcast actions: "minidiagInit" resets the stored StartFlag to "0", and
 * "another_device_login" ends the process through KillProcess; any other action is ignored.
 */
package com.zenmeno.rcu.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mibevik.util.KillProcess;
import com.mibevik.util.MySharedPreferences;

public class iDiagReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("minidiagInit")) {
			//重新初始化minidiag
			Log.d("SandaMiniDiag","minidiagInit++++++++");
            MySharedPreferences.setString(context, "StartFlag", "0");
		} else if (intent.getAction().equals("another_device_login")) {
			//被顶
			KillProcess.killProcessFrom(context);
		}
	}

}
