/*
 * Requests verification codes, password resets and registrations, each firing its own event id
 * with the status as a string and the message. Registration with a picture sends the file as a
 * file part and, on success, remembers the account and the local picture path for the login
 * screen.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录模块逻辑类，主要用于和服务器进行验证码，注册，找回密码数据请求
 * 
 * 
 */
public class RegistLogic extends BaseLogic {
	public RegistLogic(Context context) {
		super(context);
	}

	/** 获取验证码 **/
	public static final int GET_CODE = 1;
	/** 重置密码 **/
	public static final int RESET_PSW = 3;
	/** 注册 **/
	public static final int REGIST = 4;

	public void getVerifyCode(Map<String, String> params) {
		goloInterface.postServer(InterfaceConfig.VERIFY_REQ_SEND_CODE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, String msg,
							JSONObject entity) {
						fireEvent(GET_CODE,
								new Object[] { String.valueOf(status),
										msg });
					}
				});
	}

	public void resetPsw(Map<String, String> params) {
		goloInterface.postServer(InterfaceConfig.VERIFY_RESET_PASS, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, String msg,
							JSONObject entity) {
						fireEvent(RESET_PSW,
								new Object[] { String.valueOf(status),
										msg });
					}
				});
	}

	public void regist(final Map<String, String> params) {
		Map<String, File> fileParam = null;
		// The path is read before the key is removed, so the callback can still use it as the
		// shown head.
		final String pic = params.get("pic");
		if (params.containsKey("pic")) {
			File file = new File(params.get("pic"));
			fileParam = new ArrayMap<String, File>();
			fileParam.put("pic", file);
			// The caller's map loses its pic entry, so the path is sent only as a file part and
			// not as a text field.
			params.remove("pic");
		}
		goloInterface.postFileServer(InterfaceConfig.REGISTER, params,
				fileParam, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int status, String msg,
							JSONObject entity) {
						if (status == 0) {
							UserInfoManager userInfoManager = UserInfoManager
									.getInstance();
							userInfoManager.setShowAccount(params
									.get("loginKey"));
							if (pic != null) {
								userInfoManager
										.setShowHead(pic);
							} else {
								// Without a picture the remembered head is set to an empty string,
								// so a head from an earlier account is not shown.
								userInfoManager.setShowHead("");
							}
						}
						fireEvent(REGIST,
								new Object[] { String.valueOf(status),
										msg });
					}
				});
	}

}
