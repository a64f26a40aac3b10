/*
 * Issues the red packet gains request, using the token and user id read from HttpConfig when the
 * object is built.
 */
package com.renvenix.golo3.business.redpacket;

import android.content.Context;

import com.renvenix.golo3.business.redpacket.model.RedPackageGainsBean;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.HttpConfig;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;

/**
 * 接口调用类
 */
public class RedPackageInterfaces extends BaseInterface {
	String token;
	String userId;

	/**
	 * Token and user id are read once here, so later changes in HttpConfig are not seen by this
	 * instance.
	 */
	public RedPackageInterfaces(final Context context) {
		super(context);
		token = HttpConfig.getInstance(context).getToken();
		userId = HttpConfig.getInstance(context).getUserId();
	}

	/**
	 * @param startNumber
	 * @param callBack
	 */
	public void loadRedPackageGains(final String startNumber,
			HttpResponseEntityCallBack<ArrayList<RedPackageGainsBean>> callBack) {
		// Runs the RED_PACKAGE_GAINS request with a GainsRequestCallback that carries this
		// interface, the start number and the caller's callback, which is typed to receive the
		// list of gains.
		execute(ApiPaths.RED_PACKAGE_GAINS, new GainsRequestCallback(this, startNumber,
				callBack));
	}

}
