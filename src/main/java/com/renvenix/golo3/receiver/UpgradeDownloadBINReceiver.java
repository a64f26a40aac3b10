/*
 * Drives a progress dialog for a downloaded upgrade file from three broadcast actions. Progress
 * updates the bar and percent text. Error reveals the failure text and a cancel button. Complete
 * fills the bar, closes the dialog, reports the serial and version numbers and finishes the
 * activity. The dialog is built lazily on the first broadcast from the receiving context, which
 * must be an Activity. On error and complete the receiver unregisters itself only when the static
 * isRegister flag is set, so whoever registers it must keep that flag in step.
 */
package com.renvenix.golo3.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.ConnectorTool;
import com.renvenix.golo3.view.GoloProgressDialog;

public class UpgradeDownloadBINReceiver extends BroadcastReceiver implements View.OnClickListener{
	private ProgressBar mProgressBar;
	public static final String DOWNLOADBIN_UPGRADE_PROGRESS = "com.golo3.action.DownloadBin_Upgrade_Progress";
	public static final String DOWNLOADBIN_UPGRADE_COMPLETE = "com.golo3.action.DownloadBin_Upgrade_Complete";
	public static final String DOWNLOADBIN_UPGRADE_ERROR = "com.golo3.action.DownloadBin_Upgrade_Error";
	private TextView progressText, tvError,tvDialogTitle;
	private Button btnDialogCancel;
	private Dialog dialog;
	/**
	 * These are passed to the version upload once the complete broadcast arrives.
	 */
	private String serialNo , versionNo;
	/**
	 * Being static, this flag is shared by all instances, and it gates both unregister calls.
	 */
	public static boolean isRegister = false;
	
	public UpgradeDownloadBINReceiver(String serialNo , String versionNo) {
		this.serialNo = serialNo;
		this.versionNo = versionNo;
	}
	
	private void initDownDialog(Context context) {
		// Builds the dialog only once, so later broadcasts reuse the same views.
		if (null != dialog) {
			return;
		}
		dialog = new Dialog(context);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Swallows the first Back press so Back cannot close the download dialog. Repeated
				// key events are left to the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.daig_download_car_config_dialog_layout, null);
		tvDialogTitle = (TextView) inflate.findViewById(R.id.tv_dialog_title);
		mProgressBar = (ProgressBar) inflate.findViewById(R.id.pb_dialog_download_progress);
		tvError = (TextView) inflate.findViewById(R.id.tv_dialog_error);
		progressText = (TextView) inflate.findViewById(R.id.tv_dialog_download_progress);
		btnDialogCancel = (Button) inflate.findViewById(R.id.btn_dialog_cancel);
		btnDialogCancel.setOnClickListener(this);
		tvDialogTitle.setText(R.string.upgrade_downloadbin_file);
		tvError.setText(R.string.upgrade_downloadbin_failed);
		// The cancel button stays hidden until an error broadcast shows it.
		btnDialogCancel.setVisibility(View.GONE);
		dialog.setContentView(inflate);
		dialog.getWindow().setBackgroundDrawableResource(R.color.six_transparent);
		int screenWidth = WindowUtils.getScreenWidthAndHeight()[0];
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		// Divides before multiplying, so a 1080-wide screen gives 108 * 9 = 972, and a 1085-wide
		// one also gives 972.
		layoutParams.width = screenWidth / 10 * 9;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(layoutParams);
		progressText.setText("0%");
		mProgressBar.setProgress(0);
		// The cast fails if the receiver was registered on a non-Activity context. The check
		// avoids showing a dialog over a finishing activity.
		if(!((Activity)context).isFinishing() && !dialog.isShowing()){
			dialog.show();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(null == dialog){
			initDownDialog(context);
		}
		String action = intent.getAction();
		// The action must not be null. Any action other than the three constants only builds the
		// dialog.
		if (action.equals(DOWNLOADBIN_UPGRADE_ERROR)) {
			GoloProgressDialog.dismissProgressDialog();
			tvError.setVisibility(View.VISIBLE);
			btnDialogCancel.setVisibility(View.VISIBLE);
			if(isRegister){
				context.unregisterReceiver(this);
			}
		} else if (action.equals(DOWNLOADBIN_UPGRADE_PROGRESS)) {
			GoloProgressDialog.dismissProgressDialog();
			// A missing extra reads as 0 percent.
			int progress = intent.getIntExtra("downloadbin_upgrade_progress", 0);
			mProgressBar.setProgress(progress);
			progressText.setText(String.valueOf(progress)+"%");
		} else if (action.equals(DOWNLOADBIN_UPGRADE_COMPLETE)) {
			mProgressBar.setProgress(100);
			progressText.setText("100%");
			if(null != dialog && dialog.isShowing()){
				dialog.dismiss();
			}
			if(isRegister){
				context.unregisterReceiver(this);
			}
			// Runs after unregistering, and then the activity class that received the broadcast is
			// finished.
			ConnectorTool.uploadDownloadBINVersion(new ConnectorManagerInterface(context), serialNo, versionNo);
			ActivityStackUtils.finishActivity(context.getClass());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button is the only way to close the dialog after an error, since Back and outside
		// touches are blocked.
		case R.id.btn_dialog_cancel:
			//升级程序出错取消处理
			if(null != dialog && dialog.isShowing()){
				dialog.dismiss();
			}
			break;
		}
	}

}
