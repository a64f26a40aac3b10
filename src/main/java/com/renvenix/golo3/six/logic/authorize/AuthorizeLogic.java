/*
 * Reads and writes a third-party authorization flag through POST requests: getAuthorizeStatus
 * turns the raw JSON array reply into a Boolean for the caller's callback, while
 * setAuthorizeStatus hands the caller's callback straight to the request unchanged.
 */
package com.renvenix.golo3.six.logic.authorize;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方授权状态逻辑
 */
public class AuthorizeLogic extends BaseLogic {

	public AuthorizeLogic(Context context) {
		super(context);
	}

	/**
	 * 获取第三方授权状态 POST 返回 json array
	 * @param params 请求参数
	 * @param entityCallBack 根据status参数为1和0返回true或false
	 */
	public void getAuthorizeStatus(Map<String, String> params,
			final BaseInterface.HttpResponseEntityCallBack<Boolean> entityCallBack) {
		postServer(InterfaceConfig.GET_THIRD_AUTHORIZE_STATUS, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

					@Override
					public void onResponse(int status, String info,
							JSONArray data) {
						// Only status 0 with a non-empty array can yield true; a failed request or
						// a null or empty array reports false, keeping the original status and
						// info.
						if (status == 0) {
							if (data != null && data.length() != 0) {
								// Only the first element is read, and its "status" field must
								// equal 1 for true; a missing field reads as 0 through optInt.
								JSONObject obj = data.optJSONObject(0);
								int selected = obj.optInt("status");
								if (selected == 1) {
									entityCallBack.onResponse(status, info,
											true);
								} else {
									entityCallBack.onResponse(status, info,
											false);
								}
							} else {
								entityCallBack.onResponse(status, info, false);
							}
						} else {
							entityCallBack.onResponse(status, info, false);
						}
					}
				});
	}
	
	public void setAuthorizeStatus(Map<String, String> params,
			BaseInterface.HttpResponseEntityCallBack<String> entityCallBack){
		 postServer(InterfaceConfig.SET_THIRD_AUTHORIZE_STATUS, params, entityCallBack);
	}

}
