package com.renvenix.golo3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.renvenix.golo3.receiver.uploaded_report_success" (a diagnosis report has been
 * uploaded) and tells the screen that made it, when that screen is a ReportUploadListener.
 */
public class UploadReportReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.renvenix.golo3.receiver.uploaded_report_success";

	/**
	 * Told when a report has been uploaded. The screens name the callback in three ways; each
	 * overrides the one it uses, and the receiver calls them all.
	 */
	public interface ReportUploadListener {
		default void onReportUpload() {
		}

		default void onReportUploaded() {
		}

		/** The report list starts again from its first page. */
		default void resetAndReloadAgain() {
		}
	}

	private final Object owner;

	/** owner is the screen that registers the receiver. */
	public UploadReportReceiver(Object owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION.equals(intent.getAction())) {
			return;
		}
		if (owner instanceof ReportUploadListener) {
			ReportUploadListener listener = (ReportUploadListener) owner;
			listener.onReportUpload();
			listener.onReportUploaded();
			listener.resetAndReloadAgain();
		}
	}
}
