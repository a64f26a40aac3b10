package com.renvenix.golo3.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Result of saving a new delivery address (result: the saved address; BusinessInterface answers
 * success as action 1). On success the screen
 * closes with RESULT_OK and data, so the address list reloads; on failure the reason is shown.
 */
class AddressSubmitCallback implements HttpResponseEntityCallBack<Subscribe> {

	private final IndOrderInputGoodsAddressActivity activity;

	AddressSubmitCallback(IndOrderInputGoodsAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, Subscribe result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if ((action == 1 || action == 4) && status == 0 && result != null) {
			Intent data = new Intent();
			data.putExtra("address", result.getAddress());
			data.putExtra("phone", result.getPhone());
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
