package com.renvenix.golo3.cargroup.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.car.vehicle.activity.CarGroupSelectedActivity;

/**
 * "Share now" in the share-car prompt: the car to share with the group is picked (the answer
 * comes under request 6 and is shared then).
 */
class ShareNowClickListener extends ShareLaterClickListener {

	ShareNowClickListener(CarGroupNewFriendFragment fragment) {
		super(fragment);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		fragment.startActivityForResult(new Intent(fragment.getActivity(), CarGroupSelectedActivity.class), 6);
	}
}
