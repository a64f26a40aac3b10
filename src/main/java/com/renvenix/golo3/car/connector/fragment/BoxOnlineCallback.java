package com.renvenix.golo3.car.connector.fragment;

import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The golo box's state on the server: whether it is online decides the box-link mark of the
 * "other Wi-Fi" dialog, which then opens.
 */
class BoxOnlineCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final WiFiThirdPartyFragment fragment;

	BoxOnlineCallback(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null) {
			return;
		}
		LoadingDialog.dismissLoading(fragment.getActivity());
		fragment.goloLinkOk = code == 0 && data != null
				&& ("1".equals(data.optString("online")) || "1".equals(data.optString("status")));
		fragment.showOtherWifiDialog();
	}
}
