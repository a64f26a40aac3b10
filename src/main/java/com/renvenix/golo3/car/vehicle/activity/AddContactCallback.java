package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Server reply to the saved emergency contact: success (code 0) keeps the phone as the user's emergency contact,
 * says so and closes the screen with RESULT_OK, a failure shows the server's message.
 */
class AddContactCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleAddEmergencyContactActivity activity;

	AddContactCallback(VehicleAddEmergencyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		activity.setLoadViewVisibleOrGone(false);
		if (activity.isFinishing()) {
			return;
		}
		if (code == 0) {
			ServiceLocator.get(UserLogic.class).setEmergencyContact(((EditText) activity.findViewById(R.id.contact_phone)).getText().toString());
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
