package com.renvenix.golo3.shop.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The place of the user for the shop list: with a fix the first page of shops around it is
 * asked for; without one the loading ends with a notice.
 */
class NearLocationCallback implements LocationEvents.LocationListener {

	private final ShopListNearFragment fragment;

	NearLocationCallback(ShopListNearFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			fragment.locationX = String.valueOf(result.getLon());
			fragment.locationY = String.valueOf(result.getLat());
			fragment.pageNumber = 1;
			LoadingDialog.dismiss(fragment.getActivity());
			fragment.loadShops();
		} else {
			LoadingDialog.dismiss(fragment.getActivity());
			Toast.makeText(fragment.getActivity(), R.string.locate_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
