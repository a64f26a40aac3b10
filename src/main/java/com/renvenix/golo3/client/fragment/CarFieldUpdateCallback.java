package com.renvenix.golo3.client.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * A field of the customer's car was sent: once saved its new value is shown (1 engine number,
 * 2 displacement, 3 oil tank volume, 4 production year, 7 yearly check, 8 insurance, 9 driving
 * licence, 10 customer's birthday; 5 VIN and 6 gearbox are shown at once).
 */
class CarFieldUpdateCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final SellerClientMineCarInfoFragment fragment;
	private final int type;
	private final String value;

	CarFieldUpdateCallback(SellerClientMineCarInfoFragment fragment, int type, String value) {
		this.fragment = fragment;
		this.type = type;
		this.value = value;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (code != 0) {
			Toast.makeText(fragment.getActivity(), msg == null ? fragment.getString(R.string.toast_failed) : msg,
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (type) {
		case 1:
			fragment.engineText.setText(value);
			break;
		case 2:
			fragment.displacementText.setText(value + "T");
			break;
		case 3:
			fragment.oilTankVolumeText.setText(value + "L");
			break;
		case 4:
			fragment.carYearText.setText(value);
			break;
		case 7:
			fragment.yearlyCheckDueText.setText(value);
			break;
		case 8:
			fragment.maintExpireText.setText(value);
			break;
		case 9:
			fragment.driverLicenceText.setText(value);
			break;
		case 10:
			fragment.clientBirthdayText.setText(value);
			break;
		default:
			break;
		}
	}
}
