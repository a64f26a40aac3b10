/*
 * Keeps the logged-in user's login data in memory and in default shared preferences, and answers
 * questions about it. The JSON from a login is stored under login_content after
 * SignatureTool.encryptString, and parsed into a LoginInfo. Getters reload and reparse lazily when
 * memory is empty, so they still work after a restart. Profile setters edit the user object inside
 * the JSON and save it again. init and cleanToken hand over to LoginAfterHanlder for setup and
 * teardown, while the last shown account and head sit in separate keys that logout keeps.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.SignatureTool;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户信息管理类，主要用于对用户登录返回地数据进行切割，并将其写入{@link LoginInfo#user}类中
 * 
 */
public class UserInfoManager extends PropertyObservable implements DestoryAble {

	/**
	 * Set once login setup has run, so repeated init calls do not run it twice; cleanToken resets
	 * it.
	 */
	public volatile boolean init;

	private LoginInfo loginInfo;

	public JSONObject localLoginJson;

	private static final String CONTENT = "login_content";

	private static class Instance {
		static UserInfoManager userInfoManager = new UserInfoManager();
	}

	public static UserInfoManager getInstance() {
		return Instance.userInfoManager;
	}

	private UserInfoManager() {

	}

	public SharedPreferences getLoginInfoPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(ApplicationConfig.context);
	}

	public void init() {
		if (!checkIsLogin())
			return;
		// Checked after checkIsLogin, so a call without login data neither sets the flag nor
		// starts setup.
		if (init) {
			return;
		}
		init = true;
		LoginAfterHanlder.loginHandler();
	}

	/**
	 * 设置用户登录数据
	 * 
	 * @param jsonObject
	 *            一个json数据
	 */
	public void setLoginUserInfo(JSONObject jsonObject) {
		if (null == jsonObject) {
			throw new NullPointerException("login info is null");
		}

		localLoginJson = jsonObject;
		try {
			// Every exception here is swallowed, so a failed save leaves localLoginJson updated
			// but loginInfo as it was.
			String cons = SignatureTool.encryptString(
					ApplicationConfig.packageName, jsonObject.toString());
			getLoginInfoPreferences().edit().putString(CONTENT, cons).commit();
			// Passing true forces a reparse, since loginInfo may still hold the previous user's
			// data.
			checkLoginInfo(true);
		} catch (Exception e) {
		}
	}

	public boolean checkIsLogin() {
		boolean result = false;
		try {
			checkLoginInfo(false);
			// Any failure to load or parse counts as not logged in.
			result = !loginInfo.isLoginInfoNull();
		} catch (Exception e) {
		}
		return result;
	}

	private void checkLoginInfoJson() {
		if (null == localLoginJson) {
			// The in-memory copy is used when present; otherwise the stored string is decoded. A
			// missing key, the empty string written by cleanToken, or a decode or parse failure
			// all end in NullPointerException from the finally block.
			if (!getLoginInfoPreferences().contains(CONTENT)) {
				throw new NullPointerException("localLoginJson is null");
			}
			String loginInfoStr = getLoginInfoPreferences().getString(CONTENT,
					"");
			if (StringUtils.isEmpty(loginInfoStr)) {
				throw new NullPointerException("localLoginJson is null");
			}
			try {
				localLoginJson = new JSONObject(SignatureTool.decryptString(
						ApplicationConfig.packageName, loginInfoStr));
				if (null == localLoginJson) {
					throw new NullPointerException("localLoginJson is null");
				}
			} catch (Exception e) {
				e.printStackTrace();
				localLoginJson = null;
			} finally {
				if (null == localLoginJson) {
					throw new NullPointerException("localLoginJson is null");
				}
			}

		}
	}

	private void checkLoginInfo(boolean needGet) {
		if (needGet) {
			checkLoginInfoJson();
			loginInfo = FastJsonTools.parseObject(
					localLoginJson.toString(), LoginInfo.class);
			if (null == loginInfo) {
				throw new NullPointerException("loginInfo is null");
			}
		} else if (null == loginInfo || loginInfo.isLoginInfoNull()) {
			checkLoginInfoJson();
			loginInfo = FastJsonTools.parseObject(
					localLoginJson.toString(), LoginInfo.class);
			if (null == loginInfo) {
				throw new NullPointerException("loginInfo is null");
			}
		}
	}

	@Override
	public void destory() {

	}

	/**
	 * 获得{@link UserInfo}
	 * 
	 * @return {@link UserInfo}
	 */
	public UserInfo getUserInfo() {
		// This getter and the ones below return null instead of throwing whenever no login data
		// can be loaded.
		UserInfo result = null;
		try {
			checkLoginInfo(false);
			result = loginInfo.user;
		} catch (Exception e) {
		}
		return result;
	}

	public XmppInfo getXmppInfo() {
		XmppInfo result = null;
		try {
			checkLoginInfo(false);
			result = loginInfo.xmpp;
		} catch (Exception e) {
		}
		return result;
	}

	/** 获取用户TOKEN **/
	public String getToken() {
		String result = null;
		try {
			checkLoginInfo(false);
			result = loginInfo.token;
		} catch (Exception e) {
		}
		return result;
	}

	/** 获取用户手机号 **/
	public String getMobile() {
		String result = null;
		try {
			result = getUserInfo().mobile;
		} catch (Exception e) {
		}
		return result;
	}

	/** 获取用户是否绑定手机号（"1" 已绑定，"0" 未绑定） **/
	public String getBindMobile() {
		String result = null;
		try {
			result = getUserInfo().is_bind_mobile;
		} catch (Exception e) {
		}
		return result;
	}

	/** 获取用户ID **/
	public String getUserId() {
		String result = null;
		try {
			result = getUserInfo().user_id;
		} catch (Exception e) {
		}
		return result;
	}

	private boolean isChangeUserInfo(String key, String arg) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put(key, arg);
		return isChangeUserInfo(params);
	}

	private boolean isChangeUserInfo(Map<String, String> params) {
		boolean result = false;
		if (null != params && !params.isEmpty()) {
			try {
				checkLoginInfoJson();
				// If the stored JSON has no user object, optJSONObject returns null, the put
				// throws, and the method returns false without saving.
				JSONObject userObj = localLoginJson.optJSONObject("user");
				for (Map.Entry<String, String> entity : params.entrySet()) {
					userObj.put(entity.getKey(), entity.getValue());
				}
				// Saving the whole JSON again also reparses it, so getUserInfo sees the change at
				// once.
				setLoginUserInfo(localLoginJson);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 设置用户头像 **/
	public void setUserFace(String faceUrl) {
		// The shown head is updated only if the stored data was changed.
		if (isChangeUserInfo("face_url", faceUrl)) {
			setShowHead(faceUrl);
		}
	}

	/** 设置用户呢称 **/
	public void setNickName(String nickName) {
		isChangeUserInfo("nick_name", nickName);
	}

	/** 设置用户手机号 **/
	public void setMobile(String mobile) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("mobile", mobile);
		// The bind flag follows the number: an empty or null mobile writes 0, any other value
		// writes 1.
		if (StringUtils.isEmpty(mobile)) {
			params.put("is_bind_mobile", "0");
		} else {
			params.put("is_bind_mobile", "1");
		}
		isChangeUserInfo(params);
	}

	/** 设置用户登录名 **/
	public void setUserName(String userName) {
		// The old name is read first, so the remembered account is renamed only when it still
		// shows the old name.
		String oldUserName = getUserInfo().user_name;
		if (isChangeUserInfo("user_name", userName)) {
			String showName = getShowAcount();
			if (showName.equals(oldUserName)) {
				setShowAccount(userName);
			}
		}
	}

	/** 设置用户性别 **/
	public void setUserGender(int gender) {
		isChangeUserInfo("sex", String.valueOf(gender));
	}

	/** 设置用户驾龄 **/
	public void setDrivingAge(String drivingAge) {
		isChangeUserInfo("driving_age", drivingAge);
	}

	/** 设置用户个性签名 **/
	public void setSignature(String signature) {
		isChangeUserInfo("signature", signature);
	}

	public void setIsAgreeClause(String isAgreeClause) {
		isChangeUserInfo("is_agree_clause", isAgreeClause);
	}

	public void setCountry(String country, String nationId) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("country", country);
		params.put("nation_id", nationId);
		// Province and city are cleared so a region from the previous country is not shown.
		params.put("province", "");
		params.put("city", "");
		isChangeUserInfo(params);
	}

	public void setProvince(String province) {
		isChangeUserInfo("province", province);
	}

	public void setCity(String city) {
		isChangeUserInfo("city", city);
	}

	public void setPrefect() {
		isChangeUserInfo("is_perfect_info", "0");
	}

	/**
	 * 清除保存的用户登录数据
	 */
	public void cleanToken() {
		loginInfo = null;
		localLoginJson = null;
		// An empty string is written rather than removing the key, and checkLoginInfoJson treats
		// it the same as no login.
		getLoginInfoPreferences().edit().putString(CONTENT, "").commit();
		LoginAfterHanlder.exitHanlder();
		// Reset after teardown so the next successful login runs setup again.
		init = false;
		fireEvent(EXIT);
	}

	/** 退出 **/
	public static final int EXIT = 2;

	/** 获取上次登录的账户名 */
	public String getShowAcount() {
		return getLoginInfoPreferences().getString("userName", "");
	}

	/** 获取上次登录的头像地址 **/
	public String getShowHead() {
		return getLoginInfoPreferences().getString("userHead", "");
	}

	/** 存储上次登录的账户名 **/
	public void setShowAccount(String account) {
		getLoginInfoPreferences().edit().putString("userName", account)
				.commit();
	}

	/** 存储上次登录的头像地址 **/
	public void setShowHead(String headPatch) {
		getLoginInfoPreferences().edit().putString("userHead", headPatch)
				.commit();
	}
}
