/*
 * Opens the order detail screen when a row of the emergency list is tapped, passing the order id
 * and its status.
 */
package com.renvenix.golo3.customize.emergency;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.map.activity.EmergencyOrderDetailActivity;

/**
 * 点击救援订单：打开订单详情
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final CustomizeEmergencyFragment fragment;

	ItemClickListener(CustomizeEmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// An item that is not an EmergencyMy, including null, is ignored, and so is any tap that
		// arrives while the fragment has no activity.
		if (!(item instanceof EmergencyMy) || fragment.getActivity() == null) {
			return;
		}
		EmergencyMy emergency = (EmergencyMy) item;
		Intent intent = new Intent(fragment.getActivity(), EmergencyOrderDetailActivity.class);
		intent.putExtra("id", emergency.getId());
		// The status is sent as a String; for example, 2 becomes "2", so the extra has to be read
		// back as a string.
		intent.putExtra("status", emergency.getStatus() + "");
		fragment.startActivity(intent);
	}
}
