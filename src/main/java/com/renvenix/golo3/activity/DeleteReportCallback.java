package com.renvenix.golo3.activity;

import com.renvenix.golo3.report.activity.DeleteConfirmCallback;

/**
 * The user confirmed deleting the report shown: it is deleted on the server, and on success the
 * page closes telling its caller (delete_report) to drop it.
 */
class DeleteReportCallback extends DeleteConfirmCallback {

	DeleteReportCallback(WebViewBaseActivity activity, String reportType, String reportId) {
		super(activity, reportType, reportId);
	}
}
