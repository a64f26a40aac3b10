package com.renvenix.golo3.shop.fragment;

import com.google.gson.Gson;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Listener of the shop card request: the reply is handed over as one HttpResponse whose data is
 * the shop (ShopInfo) read from the reply's data.
 */
interface HttpRequestListener extends BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	void handleHttpResponse(HttpResponse response);

	@Override
	default void onResponse(int resultCode, String content, JSONObject data) {
		Object shop = null;
		if (resultCode == 0 && data != null) {
			try {
				shop = new Gson().fromJson(data.toString(), ShopInfo.class);
			} catch (RuntimeException e) {
				shop = null;
			}
		}
		handleHttpResponse(new HttpResponse(resultCode, content, shop));
	}
}
