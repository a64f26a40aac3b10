/*
 * Offers an available app update in a dialog, downloads the APK while showing the percentage on
 * the dialog's download button, and installs it when the download succeeds. The progress field
 * holds the state: -1 means idle, and 0 or more means a download is running. It stops a second
 * download from starting and decides whether cancel closes the dialog at once or asks first.
 * Download callbacks are posted to ApplicationConfig.handler before they touch any dialog.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.ApkUtils;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.io.File;

public class UpdateManager {

	private Context context;

	private UpdateInfo updateInfo;

	private File apkFile;

	/**
	 * -1 means no download is running; any other value is the last reported percentage.
	 */
	private int progress = -1;

	private GoloInterface goloInterface;

	/**
	 * The confirm-cancel builder is created on first use and reused for later cancels.
	 */
	private MaterialDialog.Builder cannelBuilder;

	private MaterialDialog cannelDialog;

	public UpdateManager(Context context, UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
		this.context = context;
		goloInterface = new GoloInterface(context);
	}

	public void startDownload() {
		// With no update info, nothing is shown.
		if (null != updateInfo) {
			showUpdateDialog();
		}
	}

	private void showUpdateDialog() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title(R.string.find_new_version)
				.content("版本:" + updateInfo.vision_no + "\n" + "更新内容:\n" + updateInfo.remark).positiveText(R.string.download)
				.onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(final MaterialDialog dialog, final DialogAction which) {
						// Downloading needs the SD card; without it only a toast is shown.
						if (FileTool.sdCardIsUsed()) {
							// Taps during a running download are ignored.
							if (-1 == progress) {
								progress = 0;
								try {
									apkFile = FileTool.createApkFile(DiagnoseUtils.getFileName(updateInfo.url));
									goloInterface.downLoadByProgress(updateInfo.url, apkFile,
											new BaseInterface.OnDownloadListener() {

												@Override
												public void onResponse(final int error, final String msg, final File file) {
													ApplicationConfig.handler.post(new Runnable() {

														@Override
														public void run() {
															onReponse(error, msg, dialog, which);
														}
													});
												}

												@Override
												public void onDownloading(final int progress) {
													ApplicationConfig.handler.post(new Runnable() {

														@Override
														public void run() {
															downLoading(progress, dialog, which);
														}
													});

												}
											});
								} catch (Exception e) {
									Utils.showToast(context, e.toString());
									// Resetting to idle lets the user tap download again to retry.
									progress = -1;
								}
							}
						} else {
							Utils.showToast(context, R.string.no_sd);
						}
					}
				}).canceledOnTouchOutside(false).cancelable(false).autoDismiss(false);
		// Only a non-forced update gets a cancel button; a forced one has none and cannot be
		// dismissed.
		if (updateInfo.is_force == 0)
			builder.negativeText(R.string.Cancel).onNegative(new MaterialDialog.SingleButtonCallback() {

				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					cannelDownloading(dialog);
				}
			});
		builder.show();
	}

	void onReponse(int error, String msg, MaterialDialog dialog, DialogAction which) {
		L.d(UpdateManager.class.getSimpleName(), "onResponse", "code=" + error);
		// Closes the confirm-cancel dialog if one was shown.
		if (null != cannelDialog) {
			cannelDialog.dismiss();
		}
		if (0 == error) {
			dialog.dismiss();
			ApkUtils.installApk(context, apkFile);
		} else {
			// Error -9995 closes the dialog; other errors restore the download label so the user
			// can retry. Any failure deletes the partly written file.
			if (-9995 == error)
				dialog.dismiss();
			else
				dialog.getActionButton(which).setText(R.string.download);
			if (StringUtils.isEmpty(msg))
				Utils.showToast(context, R.string.download_exception);
			else
				Utils.showToast(context, msg);
			FileTool.deleFile(apkFile);
		}
		progress = -1;
	}

	void downLoading(int progress, MaterialDialog dialog, DialogAction which) {
		L.d(UpdateManager.class.getSimpleName(), "onDownloading", "progress=" + progress);
		this.progress = progress;
		// E.g. progress 42 puts "42%" into the downloading format string on the button.
		String text = String.format(context.getString(R.string.downloading), progress + "%");
		dialog.getActionButton(which).setText(text);
	}

	void cannelDownloading(final MaterialDialog dialog) {
		// 取消下载
		if (-1 == progress)
			dialog.dismiss();
		else {
			if (null == cannelBuilder) {
				cannelBuilder = new MaterialDialog.Builder(context).content("确定要取消下载吗?").negativeText(R.string.Cancel).positiveText("确定")
						.onPositive(new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								dialog.dismiss();
								cancelRequest();
							}
						}).canceledOnTouchOutside(false).cancelable(false);
			}
			// A second confirm dialog is not opened while one is already showing.
			if (null == cannelDialog || !cannelDialog.isShowing())
				cannelDialog = cannelBuilder.show();
		}
	}

	public void cancelRequest() {
		// 取消请求
		if (null != goloInterface) {
			goloInterface.cancelRequest();
		}
	}
}
