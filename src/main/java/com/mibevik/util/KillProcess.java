/*
 * Shows exit-confirmation dialogs and, once the user confirms, shuts down the app's connections
 * and closes its activities. killProcess, killProcessTo and exit each confirm in their own way,
 * and each route calls killProcessFrom, which logs and hands over to exitKillProgress.
 * exitKillProgress sets the kill flag at once, then on a new thread stops the socket call,
 * database, chat service and data thread, may broadcast a stop for the floating window, resets the
 * start flag and finishes both activities. The context passed in must be an Activity, because it
 * is cast to one at the end.
 */
package com.mibevik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.golo3.R;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.util.EricLogUtil;
import com.mibevik.expeditionphone.MainActivity;

public class KillProcess {

	public static void killProcess(final Context context) {
		// finish all the tcp and thread to fresh the socket client
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.order_notic);
		builder.setMessage(R.string.remote_exit);
		// Back key and outside touches do not dismiss it, so OK is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				killProcessFrom(context);
			}
		});

		Dialog dlg = builder.create();
		dlg.show();

		// Called after show() because the window must be attached before its layout can be
		// updated.
		DisplayUtils.adjustProgressDialogPosition(dlg);
	}

	public static void killProcessTo(final Context context) {
		EricLogUtil.i("KillProcess ----> killProcessTo ----> isLocalDiag ==== " + Constant.isLocalDiag);

		// finish all the tcp and thread to fresh the socket client
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.order_notic);
		if(Constant.isLocalDiag) {
			builder.setMessage(R.string.remote_exit_local);
		} else {
			builder.setMessage(R.string.remote_exit);
		}
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				killProcessFrom(context);
			}
		});
		// Cancel only closes the dialog and leaves every connection running.
		builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		Dialog dlg = builder.create();
		dlg.show();

		DisplayUtils.adjustProgressDialogPosition(dlg);
	}

	
	public static void killProcessFrom(Context mContext) {

		EricLogUtil.i("KillProcess ----> killProcessFrom ----> isLocalDiag ==== " + Constant.isLocalDiag);
		exitKillProgress(mContext);
	}
	
	public static void exit(final Context context){
			final MyDialog dialog = new MyDialog(context);
			dialog.show();
			
			dialog.setDialogMessage(context.getResources().getString(R.string.remote_exit_local));
			dialog.setListener(new MyDialog.DialogClickListener() {
				
				@Override
				public void onBtnClick(int viewId) {
					dialog.dismiss();
					// Only the OK button leads to shutdown, and any other view id just dismisses.
					switch (viewId) {
					case R.id.btn_ok:
						killProcessFrom(context);
						break;
					}
				}
			});
	}


	public static void exitKillProgress(final Context mContext) {

		// Set on the calling thread before the teardown thread starts, so the flag holds as soon
		// as this method returns.
		Constant.isKillProcess = true;

		EricLogUtil.i("KillProcess ----> exitKillProgress");

		new Thread(){
			public void run() {

				if(MainActivity.socketCall != null) {
					MainActivity.socketCall.stop();
					// Clearing the static reference makes a second exit skip this step.
					MainActivity.socketCall = null;
				}

				if (MainActivity.database != null){
					MainActivity.database.close();
				}

				if(Constant.mChatService != null) {
					Constant.mChatService.stop();
				}

				if(MainActivity.socketDataAsy != null) {
					MainActivity.socketDataAsy.stopThread();
					MainActivity.socketDataAsy = null;
				}

				// The broadcast goes out only when obdType is none of 11, 12 or 13 and obdStart is
				// false, e.g. obdType 12 skips it.
				if (!(Constant.obdType == 11 || Constant.obdType == 12 || Constant.obdType == 13) && !Constant.obdStart) {
					EricLogUtil.i("KillProcess ----> exitKillProgress ----> StopFloatingWindowAndMiniDiag");
					Intent broadcastIntent = new Intent("StopFloatingWindowAndMiniDiag");
					// The trouble-code list is attached only in local-diagnosis mode and only when
					// it holds at least one entry.
					if(Constant.isLocalDiag && Constant.troubleTestList.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("SPT_TROUBLE_CODE", Constant.troubleTestList);
						broadcastIntent.putExtras(bundle);
					}

					mContext.sendBroadcast(broadcastIntent);
				}
				
				Log.i("gf","KillProcess-MyApplication.getInstance().exit()");
				
				//退出时将必须更新治为0
		        Log.d("SandaMiniDiag", "修改标志位");
		        // The start flag is reset to "0" before the activities are finished.
		        MySharedPreferences.setString(mContext, "StartFlag", "0");
				
				((Activity)mContext).finish();
						
				((Activity) MainActivity.contexts).finish();
			};
		}.start();
	}
	
	
}
