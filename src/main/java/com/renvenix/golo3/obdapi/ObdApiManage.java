/*
 * Talks JSON-RPC to the box at a fixed local address. Login obtains an API key. The other calls
 * log out, set or read the box's Wi-Fi name and password, or read its SSID and serial number. The
 * key lives in a static field shared by every instance, so login must succeed before logout,
 * setWIFI or getWIFIStatus can send a usable key; getSNStatus needs none. Each call goes through
 * the inherited postServer or getServer and reports back through a callback interface, while
 * getRequestUrl swaps in a configured host and adds query parameters for GET.
 */
package com.renvenix.golo3.obdapi;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.o2o.pay.alipay.Base64;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.DirectUrlGoloInterface;

import java.util.Map;

import org.json.JSONObject;

public class ObdApiManage extends DirectUrlGoloInterface {

	/**
	 * Holds the key from the last successful login. It stays empty until then, and logout does not
	 * clear it.
	 */
	private static String apikey = "";

	/**
	 * getRequestUrl replaces the host part of this address with the golo.box.host setting.
	 */
	private static final String ROOT_URL = "http://192.168.6.1/json-rpc";
	private static final String LOGIN_URL = "/admin/login";
	private static final String LOGOUT_URL = "/admin/logout";
	private static final String SETWIFI_URL = "/wifi/set";
	private static final String GETWIFISTATUS_URL = "/wifi/status";
	private static final String GETSNSTATUS_URL = "/status";

	public ObdApiManage(Context mContext) {
		super(mContext);
	}

	@Override
	public String getRequestUrl(BaseInterface.HttpMethod type, String urlString,
			Map<String, String> map) {
		// the box's address when the setting golo.box.host names one ("host" or "host:port")
		urlString = urlString.replace("192.168.6.1", System.getProperty("golo.box.host", "192.168.6.1"));
		// Only GET requests get the map appended as a query string. Other methods return the URL
		// with just the host swapped.
		if (type == BaseInterface.HttpMethod.GET) {
			if (map != null && !map.isEmpty()) {
				StringBuilder builder = new StringBuilder(urlString);
				// Uses & when the URL already carries a query, as the ?apikey= URLs do. For
				// example, "…/wifi/status?apikey=k" with {a=1} becomes
				// "…/wifi/status?apikey=k&a=1".
				String sep = urlString.contains("?") ? "&" : "?";
				for (Map.Entry<String, String> entry : map.entrySet()) {
					builder.append(sep).append(entry.getKey()).append("=")
							.append(entry.getValue());
					sep = "&";
				}
				return builder.toString();
			}
		}
		return urlString;
	}

	public void login(String userName, String password,
			final ObdApiInterface callBack) {
		String url = ROOT_URL + LOGIN_URL;
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("username", userName);
		map.put("password", password);
		postServer(url, map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int resultCode, String message,
					JSONObject response) {
				// Success needs both resultCode 0 and an apikey member in the reply. Anything else
				// reports -1 and leaves the stored key unchanged.
				if (resultCode == 0) {
					if (response.has("apikey")) {
						apikey = response.optString("apikey");
						callBack.OnResult(0);
					} else {
						callBack.OnResult(-1);
					}
				} else {
					callBack.OnResult(-1);
				}
			}
		});
	}

	/**
	 * 注销
	 */
	public void logout() {
		String url = ROOT_URL + LOGOUT_URL;
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("apikey", apikey);
		// The reply is ignored, so the caller gets no outcome from logout.
		getServer(url, map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int resultCode, String message,
					JSONObject response) {

			}
		});
	}

	/**
	 * 设置wifi名称和密码
	 * 
	 * @param wifiName
	 * @param wifiKey
	 * @param callBack
	 */
	public void setWIFI(String wifiName, String wifiKey,
			final ObdApiInterface callBack) {

		String url = ROOT_URL + SETWIFI_URL + "?apikey=" + apikey;
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("ssid", wifiName);
		map.put("security", "12");
		// The password is sent as Base64 of the platform-default-charset bytes; getWIFIStatus
		// reverses this when reading it back.
		map.put("password", Base64.encode(wifiKey.getBytes()));
		postServer(url, map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int resultCode, String message,
					JSONObject response) {
				// The transport result code is passed straight through, with no check of the reply
				// body.
				callBack.OnResult(resultCode);
			}
		});
	}

	/**
	 * 获取WiFi的名称和密码
	 * 
	 * @param callBack
	 */
	public void getWIFIStatus(final ObdGetWifiStatusInterface callBack) {
		String url = ROOT_URL + GETWIFISTATUS_URL + "?apikey=" + apikey;
		getServer(url, null, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int resultCode, String message,
					JSONObject response) {
				if (resultCode == 0) {
					// The password comes back as Base64 and is decoded, then turned into text one
					// byte per char by changeString.
					callBack.OnResult(resultCode, response.optString("ssid"),
							changeString(Base64.decode(response
									.optString("password"))));
				} else {
					callBack.OnResult(resultCode, "", "");
				}
			}
		});
	}

	/**
	 * 获取ssid和sn
	 * 
	 * @param callBack
	 */
	public void getSNStatus(final ObdGetWifiStatusInterface callBack) {
		String url = ROOT_URL + GETSNSTATUS_URL;
		getServer(url, null, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int resultCode, String message,
					JSONObject response) {
				if (resultCode == 0) {
					callBack.OnResult(resultCode, response.optString("ssid"),
							response.optString("sn"));
				} else {
					callBack.OnResult(resultCode, "", "");
				}

			}
		});
	}

	/**
	 * Maps each byte to one char by a plain cast, e.g. {0x61, 0x62} gives "ab". Null or empty
	 * input gives "".
	 */
	private String changeString(byte[] sp) {
		String temp = "";
		if (sp != null && sp.length > 0) {
			for (int i = 0; i < sp.length; i++) {
				temp += (char) sp[i];
			}
			return temp;
		}

		return "";
	}
}
