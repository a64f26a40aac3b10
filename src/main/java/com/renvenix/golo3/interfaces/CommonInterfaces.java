package com.renvenix.golo3.interfaces;

import android.content.Context;

import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * 通用接口类
 */
public class CommonInterfaces extends BaseInterface {

	public CommonInterfaces(Context context) {
		super(context);
	}

	/**
	 * 提交数据
	 */
	public void submitData(String latitude, String longitude,
			HttpResponseEntityCallBack<String> callback) {
		// Latitude and longitude are passed into the request together with the caller's callback,
		// and the request is sent to SUBMIT_DATA.
		this.execute(com.renvenix.golo3.config.ApiPaths.SUBMIT_DATA, new CommonRequestCallback(this,
				latitude, longitude, callback));
	}

	
}
