package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.mine.model.SoftwareInfo;
import com.renvenix.golo3.interfaces.im.mine.model.SoftwareVersionInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Software list, detail, feedback and update-check requests. Each method pairs an ApiPaths entry
 * with a callback that carries its arguments, and the result arrives through the listener.
 */
public class AboutSoftwareInterface extends BaseInterface {

	public static final String CHECK_UPDATE = "about_software.check_update";
	public static final String GET_SOFTWARE_INFO = "about_software.get_software_info";
	public AboutSoftwareInterface(Context context) {
		super(context);
	}

	/**
	 * 获取软件列表
	 *
	 * @param userId 用户ID
	 * @param token 登录凭证
	 * @param language 语言
	 * @param page 当前页
	 * @param listener 回调接口
	 */
	public void getSoftwareList(String userId, String token, String language, int page,
			HttpResponseEntityCallBack<ArrayList<SoftwareInfo>> listener) {
		// Language is passed before userId here, unlike the method's own parameter order, so keep
		// it in the callback constructor's order.
		execute(ApiPaths.SOFTWARE_LIST, new SoftwareListCallback(this, language, userId, token, page, listener));
	}

	/**
	 * 获取产品详情
	 *
	 * @param userId 用户ID
	 * @param token 登录凭证
	 * @param language 语言
	 * @param sFtId     软件ID
	 * @param carserial  车系id
	 * @param version       版本id
	 * @param deviceid  设备ID
	 * @param listener 回调接口
	 */
	public void getSoftwareDetail(int userId, String token, String language, String sFtId, String carserial,
			String version, String deviceid,
			HttpResponseEntityCallBack<SoftwareInfo> listener) {
		// userId is an int for this request only; the other methods here take it as a String.
		execute(ApiPaths.SOFTWARE_DETAIL, new SoftwareDetailCallback(this,userId, token, language, sFtId, carserial, version, deviceid, listener));
	}

	/**
	 * 产品反馈
	 *
	 * @param userId 用户ID
	 * @param satisfied 满意度
	 * @param product_id    设备ID/软件ID
	 * @param product_version       版本
	 * @param product_alias  设备名/软件名
	 * @param product_name       车系品牌
	 * @param car_year  年份
	 * @param car_engine  升级引擎
	 * @param listener 回调接口
	 */
	public void submitSoftwareFeedback(String userId, String satisfied, String product_id,
			String product_version, String product_alias, String product_name, String car_year, String car_engine,
			HttpResponseCallBack listener) {
		execute(ApiPaths.SOFTWARE_FEEDBACK,
				new SoftwareFeedbackCallback(this,userId, satisfied, product_id, product_version, product_alias, product_name,
						car_year, car_engine, listener));
	}

	/**
	 * 软件检查更新
	 *
	 * @param code 软件ID
	 * @param version 版本
	 * @param lang 语言
	 * @param token 登录凭证
	 * @param listener 回调接口
	 */
	public void getSoftwareVersion(String code, String version, String lang, String token,
			HttpResponseEntityCallBack<SoftwareVersionInfo> listener) {
		// version is passed before code, the reverse of the parameter order, to match the callback
		// constructor.
		execute(ApiPaths.SOFTWARE_VERSION, new SoftwareVersionCallback(this, version, code, lang, token, listener));
	}

	/**
	 * checkUpdate: sends the caller's values to the CHECK_UPDATE action and hands the reply to the callback.
	 */
	public void checkUpdate(final String version, final String lang, final String productType, final String appName, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(CHECK_UPDATE, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (version != null) {
					reqParams.put("version", version);
				}
				if (lang != null) {
					reqParams.put("lang", lang);
				}
				if (productType != null) {
					reqParams.put("product_type", productType);
				}
				if (appName != null) {
					reqParams.put("app_name", appName);
				}
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * getSoftwareInfo: sends the caller's values to the GET_SOFTWARE_INFO action and hands the reply to the callback.
	 */
	public void getSoftwareInfo(final String softwareId, final String lang, final String appType, final String appVersionName, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(GET_SOFTWARE_INFO, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (softwareId != null) {
					reqParams.put("code", softwareId);
				}
				if (lang != null) {
					reqParams.put("lang", lang);
				}
				if (appType != null) {
					reqParams.put("app_type", appType);
				}
				if (appVersionName != null) {
					reqParams.put("app_version_name", appVersionName);
				}
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
}
