package com.renvenix.golo3.insurance.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Reply to one certificate upload: the returned address joins uploadedPaths. Once both pictures
 * (ID card and driving licence) are up, the screen closes with RESULT_OK, the addresses under
 * "List" and "isUploadSuccess" (what CarOwnersInfoActivity reads). A failure closes the loading dialog and shows the message.
 */
class UploadResultCallback implements HttpResponseEntityCallBack<String> {

	private final UploadCertificateActivity activity;

	UploadResultCallback(UploadCertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		if (response != null) {
			activity.uploadedPaths.add(response);
		}
		if (activity.uploadedPaths.size() >= 2) {
			LoadingDialog.dismiss(activity);
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putStringArrayListExtra("List", activity.uploadedPaths);
			data.putExtra("isUploadSuccess", true);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		LoadingDialog.dismiss(activity);
		Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
				Toast.LENGTH_SHORT).show();
	}
}
