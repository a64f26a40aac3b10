/*
 * Sends account and third-party login requests and, on success, stores the returned login data
 * through UserInfoManager and starts post-login setup. Both paths end in loginAfterHanlder, which
 * fires LOGIN with the status as a string and the server message whether or not the login worked.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录模块逻辑类，主要用于和服务器进行登录
 * 
 */
public class LoginLogic extends BaseLogic {
	/** 登录 **/
	public static final int LOGIN = 1;

	public LoginLogic(Context context) {
		super(context);
	}

	/**
	 * 登录方法
	 * 
	 * @param params
	 *            登录需要传递的参数，格式Map<String,String>
	 */
	public void login(final Map<String, String> params) {
		goloInterface.postServer(InterfaceConfig.LOGIN, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int status, String msg,
							JSONObject entity) {
						// The login_key value the user typed becomes the remembered display
						// account.
						loginAfterHanlder(status, msg, entity, params.get("login_key"));
					}
				});
	}
	
	public void thirdLogin(final Map<String, String> params) {
		goloInterface.postServer(InterfaceConfig.THIRDPARTYLOGIN, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int status, String msg,
							JSONObject entity) {
						// No account is passed, so the user name from the response is shown
						// instead.
						loginAfterHanlder(status, msg, entity, null);
					}
				});
	}
	
	private void loginAfterHanlder(int status, String msg, JSONObject entity,String account){
		if(status == 0){
			UserInfoManager userInfoManager = UserInfoManager.getInstance();
			
			// This must run before init, because init proceeds only when stored login data exists;
			// a null entity makes it throw before the event fires.
			userInfoManager.setLoginUserInfo(entity);
			if(StringUtils.isEmpty(account)){
				account = userInfoManager.getUserInfo().user_name;
			}
			userInfoManager.setShowAccount(account);
			userInfoManager.setShowHead(userInfoManager.getUserInfo().face_url);
			
			userInfoManager.init();
		}
		fireEvent(LOGIN,
				new Object[] { String.valueOf(status),
						msg });
	}
}
