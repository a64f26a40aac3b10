/*
 * Adds a login-record lookup and changes how this interface formats request URLs. The stored URL
 * carries the prefix, app version and channel as comma-separated fields, and any password
 * parameter is encrypted before use.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.PasswordEncryptor;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.Map;

public class LoginInterface extends BaseInterface  {

	public LoginInterface(Context context) {
		super(context);
	}
	@Override
	protected String formatUrl(String url,
			Map<String, String> params) {
		// url must hold at least three comma-separated fields. String.split drops trailing empty
		// fields, so the third must be non-empty or arr[2] throws.
		String[] arr = url.split(",");
		
		String prefixURL = arr[0];
		String version = arr[1];
		String cha = arr[2];
		
		if (TextUtils.isEmpty(version)) {
			version = "0.0.0";
		}
		
		if (TextUtils.isEmpty(cha)) {
			cha = "1";
		}
		
		//密码加密
		if(params.containsKey("password")){
			// Overwrites the value in the caller's map, so formatting the same map twice would
			// encrypt an already encrypted password.
			params.put("password",
					PasswordEncryptor.encrypt(params.get("password")));
		}
		// For example, base,,5 gives base&<version key>=0.0.0&<channel key>=5&lan= followed by
		// params' lan, which prints as null when that key is absent.
		String URL = prefixURL + "&"
				+ ApiPaths.APP_VERSION_KEY + "=" + version
				+ "&" + ApiPaths.CHANNEL_KEY + "=" + cha
				+ "&" +"lan=" + params.get("lan");
		return URL;
	}

	public void getLoginRecords(HttpResponseEntityCallBack<ArrayList<String>> listener) {
		execute(ApiPaths.LOGIN_RECORDS, new LoginRecordsCallback(this,listener));
	}

}
