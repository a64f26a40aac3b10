/*
 * Posts report.update_remark with the report id and the trimmed remark through the activity's
 * ReportInterface, which is created on first use; the inner callback updates the page's report
 * only on code 0.
 */
package com.renvenix.golo3.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.NetworkUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * "OK" on the remark popup (also the keyboard's done key): the remark typed is saved on the
 * server for the report; on success the report keeps it and the popup closes.
 */
class RemarkSureClickListener implements View.OnClickListener {

	static final String ACTION = "report.update_remark";

	private final WebViewBaseActivity activity;

	RemarkSureClickListener(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The remark is trimmed and held in a final variable, so the value stored on success is
		// the one that was sent, even if the field changes meanwhile.
		final String remark = activity.remarkEdit.getText().toString().trim();
		NetworkUtils.hideSoftInput(activity, activity.remarkEdit);
		// The interface is created once and kept on the activity for later saves.
		if (activity.reportInterface == null) {
			activity.reportInterface = new ReportInterface(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("report_id", activity.reportEntity.getReport_id());
		params.put("remark", remark);
		activity.reportInterface.postServer(ACTION, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				// Answers that reach a closing page are ignored.
				if (activity.isFinishing()) {
					return;
				}
				if (code == 0) {
					// The report takes the new remark only after the server accepts it; on failure
					// the old remark stays and the popup stays open.
					activity.reportEntity.setReMark(remark);
					if (activity.remarkPopup != null && activity.remarkPopup.isShowing()) {
						activity.remarkPopup.dismiss();
					}
				} else {
					// A null or empty msg falls back to string_failed.
					Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.string_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
