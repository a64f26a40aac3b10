/*
 * Handles the SIM-channel reply for SellerClientMineCarInfoFragment. A non-zero code or missing
 * data toasts the server message or a default text. Otherwise the channel is parsed from the JSON
 * and stored in the fragment's simChannel. PayPackageActivity then starts with the serial number,
 * that channel, type 2, and the customer's user id as buyer_id.
 */
package com.renvenix.golo3.client.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.connector.activity.PayPackageActivity;
import com.renvenix.golo3.interfaces.car.connector.model.SIMCardTrafficData;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Renewing the customer's data package: with the channel of the box's SIM card known, the
 * package screen opens for the box, paid for the customer.
 */
class SimChannelCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final SellerClientMineCarInfoFragment fragment;

	SimChannelCallback(SellerClientMineCarInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (code != 0 || data == null) {
			Toast.makeText(fragment.getActivity(), msg == null ? fragment.getString(R.string.load_data_failed) : msg,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Feature.SupportNonPublicField lets fastjson fill non-public fields of
		// SIMCardTrafficData.
		SIMCardTrafficData traffic = JSON.parseObject(data.toString(), SIMCardTrafficData.class, Feature.SupportNonPublicField);
		fragment.simChannel = traffic.getChanel();
		Intent intent = new Intent(fragment.getActivity(), PayPackageActivity.class);
		// If the fragment has no arguments, both SN and buyer_id are put as null extras.
		intent.putExtra("SN", fragment.getArguments() == null ? null : fragment.getArguments().getString("serial_no"));
		intent.putExtra("Simchanel", fragment.simChannel);
		intent.putExtra("type", 2);
		intent.putExtra("buyer_id", fragment.getArguments() == null ? null : fragment.getArguments().getString("client_user_id"));
		fragment.startActivity(intent);
	}
}
