/*
 * Requests index data for the seller login area. getIndexData hands ApiPaths.INDEX to the
 * inherited execute together with an IndexCallback holding this instance, the caller's parameters
 * and a callback typed to LoginResult.
 */
package com.renvenix.golo3.interfaces.sellerLogin.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.sellerLogin.model.LoginResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.HashMap;

public class IndexInterfaces extends BaseInterface {

	private Context appContext;
	com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();

	public IndexInterfaces(Context context) {
		super(context);
		appContext = context;
	}

	public void getIndexData(HashMap<String, String> params,
			HttpResponseEntityCallBack<LoginResult> back) {
		execute(ApiPaths.INDEX, new IndexCallback(this, params, back));
	}
}
