package com.renvenix.golo3.shop.fragment;

import android.view.View;

import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * Call row of the shop information tab: dials the shop's phone once the information is loaded.
 */
class CallClickListener implements View.OnClickListener {

	private final LaunchShopInformationFragment fragment;

	CallClickListener(LaunchShopInformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.shopInfo != null && !StringUtils.isEmpty(fragment.shopInfo.getShop_phone())) {
			GoloIntentManager.startPhone(fragment.getActivity(), fragment.shopInfo.getShop_phone());
		}
	}
}
