package com.renvenix.golo3.o2o.activity;

import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;

/**
 * The user's addresses for the car-wash order: kept with the order (a car wash shows no delivery
 * area).
 */
class CarWashAddressCallback implements HttpResponseEntityCallBack<ArrayList<Goods>> {

	private final IndOrderCarWashSubmitActivity activity;

	CarWashAddressCallback(IndOrderCarWashSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ArrayList<Goods> result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		activity.goodsList = result != null ? result : new ArrayList<Goods>();
	}
}
