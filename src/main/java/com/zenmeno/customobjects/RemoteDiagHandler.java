/*
 * Handler that, on message 129, shows a non-cancelable dialog asking whether to resend the remote
 * data or exit; other message codes are ignored.
 */
package com.zenmeno.customobjects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.golo3.R;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.util.KillProcess;

public class RemoteDiagHandler extends Handler {
	private Context mContext;
	
	public RemoteDiagHandler(Context mContext) {
		this.mContext = mContext;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 129:
			Log.i("RemoteDiag","呼出对话框");
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(R.string.remote_reconnect);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.resend, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					// Resend dismisses the dialog first and then hands control to
					// CToJava.resendDataString.
					CToJava.resendDataString();
				}
			});
			builder.setNegativeButton(R.string.exitBtn, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Exit ends the process through KillProcess, using the context given at
					// construction.
					KillProcess.killProcessFrom(mContext);
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		}
	}
}
