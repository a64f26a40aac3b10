package com.renvenix.golo3.interfaces.im.mine.interfaces;

import net.tsz.afinal.http.AjaxCallBack;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;
import org.json.JSONObject;

public class RegistInterface extends GoloInterface {

	public static final String BIND_TECH = "regist.bind_tech";
	public static final String CHECK_VERIFY_CODE = "regist.check_verify_code";
	public static final String GET_REGION_LIST = "regist.get_region_list";
	public static final String REGISTER = InterfaceConfig.REGISTER;
	public static final String REQUEST_SMS_CODE = InterfaceConfig.VERIFY_REQUEST_SEND_CODE;
	public static final String REQUEST_VERIFY_CODE = InterfaceConfig.VERIFY_REQUEST_SEND_CODE;
	public static final String SEND_VERIFY_CODE = InterfaceConfig.VERIFY_REQUEST_SEND_CODE;
	public static final String SET_PASSWORD = InterfaceConfig.VERIFY_RESET_PASS;
	public static final String VERIFY_CODE = "regist.verify_code";

	public RegistInterface(Context context) {
		super(context);
	}
	
	/**
	 * 请求发送短信验证码
	 * @param keyword 注册手机号码或邮箱
	 * @param lang
	 */
	public void getVerifyRequest( String keyword, String lang,BaseInterface.HttpResponseEntityCallBack<String> back){
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("lang", lang);
		params.put("keyword", keyword);
		postServer(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, params, back);
	}

	/**
	 * bindTech: sends the caller's values to the BIND_TECH action and hands the reply to the callback.
	 */
	public void bindTech(Map<String, String> map, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (map != null) {
			reqParams.putAll(map);
		}
		postServer(BIND_TECH, reqParams, callBack);
	}

	/**
	 * checkVerifyCode: sends the caller's values to the CHECK_VERIFY_CODE action and hands the reply to the callback.
	 */
	public void checkVerifyCode(String phoneOrEmail, String verifyCode, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (phoneOrEmail != null) {
			reqParams.put("phone_or_email", phoneOrEmail);
		}
		if (verifyCode != null) {
			reqParams.put("verify_code", verifyCode);
		}
		postServer(CHECK_VERIFY_CODE, reqParams, callBack);
	}

	/**
	 * getRegionList: sends the caller's values to the GET_REGION_LIST action and hands the reply to the callback.
	 */
	public void getRegionList(String lan, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (lan != null) {
			reqParams.put("lan", lan);
		}
		getServer(GET_REGION_LIST, reqParams, callBack);
	}

	/**
	 * register: sends the caller's values to the REGISTER action and hands the reply to the callback.
	 */
	public void register(Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
			reqParams.put("password", MD5Util.MD5(params.get("password")));
		}
		getServer(REGISTER, reqParams, callBack);
	}

	/**
	 * requestSmsCode: sends the caller's values to the REQUEST_SMS_CODE action and hands the reply to the callback.
	 */
	public void requestSmsCode(String phone, String lang, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (phone != null) {
			reqParams.put("keyword", phone);
		}
		if (lang != null) {
			reqParams.put("lang", lang);
		}
		getServer(REQUEST_SMS_CODE, reqParams, callBack);
	}

	/**
	 * requestVerifyCode: sends the caller's values to the REQUEST_VERIFY_CODE action and hands the reply to the callback.
	 */
	public void requestVerifyCode(String userAccount, String lang, String type, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (userAccount != null) {
			reqParams.put("keyword", userAccount);
		}
		if (lang != null) {
			reqParams.put("lang", lang);
		}
		if (type != null) {
			reqParams.put("type", type);
		}
		getServer(REQUEST_VERIFY_CODE, reqParams, callBack);
	}

	/**
	 * requestVerifyCode: sends the caller's values to the REQUEST_VERIFY_CODE action and hands the reply to the callback.
	 */
	public void requestVerifyCode(String tel, String lang, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (tel != null) {
			reqParams.put("keyword", tel);
		}
		if (lang != null) {
			reqParams.put("lang", lang);
		}
		getServer(REQUEST_VERIFY_CODE, reqParams, callBack);
	}

	/**
	 * sendVerifyCode: sends the caller's values to the SEND_VERIFY_CODE action and hands the reply to the callback.
	 */
	public void sendVerifyCode(String phoneOrEmail, String lang, String type, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (phoneOrEmail != null) {
			reqParams.put("keyword", phoneOrEmail);
		}
		if (lang != null) {
			reqParams.put("lang", lang);
		}
		if (type != null) {
			reqParams.put("type", type);
		}
		postServer(SEND_VERIFY_CODE, reqParams, callBack);
	}

	/**
	 * setPassword: sends the caller's values to the SET_PASSWORD action and hands the reply to the callback.
	 */
	public void setPassword(String data, String password, String confirmPassword, String confirmNum, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (data != null) {
			reqParams.put("req", data);
		}
		if (password != null) {
			reqParams.put("pass", MD5Util.MD5(password));
		}
		if (confirmPassword != null) {
			reqParams.put("confirm_pass", MD5Util.MD5(confirmPassword));
		}
		if (confirmNum != null) {
			reqParams.put("verify_code", confirmNum);
		}
		postServer(SET_PASSWORD, reqParams, callBack);
	}

	/**
	 * verifyCode: sends the caller's values to the VERIFY_CODE action and hands the reply to the callback.
	 */
	public void verifyCode(String email, String cemailNum, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (email != null) {
			reqParams.put("email", email);
		}
		if (cemailNum != null) {
			reqParams.put("verify_code", cemailNum);
		}
		postServer(VERIFY_CODE, reqParams, callBack);
	}

	public static final String GET_VERIFY_CODE = InterfaceConfig.VERIFY_REQUEST_SEND_CODE;

	/**
	 * 获取验证码：账号、语言、验证码用途（type）与发送方式（mode，短信或语音），回调服务器返回的文本
	 */
	public void getVerifyCode(String account, String lang, String type, HttpResponseEntityCallBack<String> callBack, String mode) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("keyword", account);
		params.put("lan", lang);
		params.put("type", type);
		params.put("mode", mode);
		postServer(GET_VERIFY_CODE, params, callBack);
	}

	/**
	 * 注册时请求验证码：账号、语言、用途（type）与发送方式（mode）
	 */
	public void requestVerifyCode(String account, String lang, String type, HttpResponseEntityCallBack<String> callBack, String mode) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("keyword", account);
		params.put("lan", lang);
		params.put("type", type);
		params.put("mode", mode);
		postServer(REQUEST_VERIFY_CODE, params, callBack);
	}

	/**
	 * 发送验证码（绑定手机时），结果以 AjaxCallBack 回调
	 */
	public void sendVerifyCode(String phone, String lang, final AjaxCallBack<String> callBack) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("keyword", phone);
		params.put("lan", lang);
		callBack.onStart();
		postServer(SEND_VERIFY_CODE, params, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int code, String msg, String data) {
				if (code == 0) {
					callBack.onSuccess(data);
				} else {
					callBack.onFailure(null, msg);
				}
			}
		});
	}

	/**
	 * 发送验证码（找回密码时，可为语音验证码）：手机号、语言、用途，附加参数依次作为 extra0、extra1…
	 */
	public void sendVerifyCode(String phone, String lang, String type, HttpResponseEntityCallBack<String> callBack, Object... extras) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("keyword", phone);
		params.put("lan", lang);
		params.put("type", type);
		if (extras != null) {
			for (int i = 0; i < extras.length; i++) {
				params.put("extra" + i, String.valueOf(extras[i]));
			}
		}
		postServer(SEND_VERIFY_CODE, params, callBack);
	}
}
