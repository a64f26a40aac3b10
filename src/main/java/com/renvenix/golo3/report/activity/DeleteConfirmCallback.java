/*
 * Runs when the user confirms the delete prompt. It posts report.delete_report with the report id,
 * and with the type unless it is "-1", and shows a loading dialog until the reply comes. On code 0
 * it sets RESULT_OK with a delete_report extra of true and finishes, so the caller can drop the
 * report. On any other code only a toast appears.
 */
package com.renvenix.golo3.report.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user confirmed deleting the report: it is deleted on the server, and on success the screen
 * closes telling its caller (delete_report) to drop it.
 */
public class DeleteConfirmCallback implements ConfirmDialog2.DialogListener {

	static final String ACTION = "report.delete_report";

	private final Activity activity;
	private final String reportType;
	private final String reportId;

	public DeleteConfirmCallback(Activity activity, String reportType, String reportId) {
		this.activity = activity;
		this.reportType = reportType;
		this.reportId = reportId;
	}

	@Override
	public void onSumit(int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("report_id", reportId);
		// "-1" asks for no particular report type
		if (!"-1".equals(reportType)) {
			params.put("type", reportType);
		}
		LoadingDialog.show(activity, activity.getString(R.string.string_loading));
		new ReportInterface(activity).postServer(ACTION, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						// Dismissed before the finishing check, so the dialog goes away even when
						// the screen is already closing.
						LoadingDialog.dismiss(activity);
						if (activity.isFinishing()) {
							return;
						}
						if (code == 0) {
							Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
							Intent intent = new Intent();
							intent.putExtra("delete_report", true);
							activity.setResult(Activity.RESULT_OK, intent);
							activity.finish();
						} else {
							// A null msg falls back to the generic failure text; an empty msg is
							// shown as it is.
							Toast.makeText(activity, msg == null ? activity.getString(R.string.string_failed) : msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
