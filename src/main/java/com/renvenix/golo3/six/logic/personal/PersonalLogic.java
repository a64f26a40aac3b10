/*
 * Sends profile requests through goloInterface. After a successful profile update or fetch, it
 * copies the values sent, or the fields returned, into the UserInfoManager singleton so the local
 * profile matches the server. updateBaseInfo, getBaseInfoWithCarLogo, updateExtUserInfo and
 * updateUserFace all then fire UPDATE with the code and message, on failure as well. The region
 * and area calls hand the caller's callback straight to goloInterface and fire no event.
 * getLoginUserInfo and getUserInfo fire GET_USER_INFO with the parsed UserInfo.
 */
package com.renvenix.golo3.six.logic.personal;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 个人信息
 */
public class PersonalLogic extends BaseLogic {

	/**
	 * UPDATE is shared by four methods, so observers can't tell from the event which request
	 * finished.
	 */
	public static final int  UPDATE = 2;
	public static final int  GET_USER_INFO = 3;/** 获取用户信息 */

	public PersonalLogic(Context context) {
		super(context);
	}

	/**
	 * 更新个人基本信息
	 */
	public void updateBaseInfo(final Map<String, String> params) {
		// params is final because the callback reads it again, and the local cache is filled from
		// these sent values, not from the response.
		goloInterface.postServer(InterfaceConfig.USER_SET_BASE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String message,
							JSONObject data) {

						if (code == 0) {
							UserInfoManager userInfoManager = UserInfoManager.getInstance();	
							if (params.containsKey("name")) {
								userInfoManager.setNickName(params.get("name"));
							}
							if (params.containsKey("uname")) {
								userInfoManager.setUserName(params.get("uname"));
							}
							if (params.containsKey("sex")) {
								// parseInt throws NumberFormatException if "sex" isn't a whole
								// number; "1" is stored as 1.
								userInfoManager.setUserGender(Integer.parseInt(params.get("sex")));
							}
							if (params.containsKey("signature")) {
								userInfoManager.setSignature(params.get("signature"));
							}
							if (params.containsKey("is_agree")) {
								userInfoManager.setIsAgreeClause(params.get("is_agree"));
							}
						}

						// Fired whether or not the update succeeded; the code tells observers
						// which.
						fireEvent(UPDATE, String.valueOf(code), message);
					}

				});
	}
	
	/**
	 * 获取个人基本信息展示
	 */
	public void getBaseInfoWithCarLogo(final Map<String, String> params){
		// The only GET request here; of the response, only driving_age is cached.
		goloInterface.getServer(InterfaceConfig.USER_GET_BASE_INFO_CAR_LOGO, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String message,
							JSONObject data) {

						if (code == 0 && data != null) {
							UserInfoManager.getInstance().setDrivingAge(data.optString("driving_age"));
						}

						fireEvent(UPDATE, String.valueOf(code), message);
					}

				});
	}
	/**
	 * 修改扩展信息
	 */
	public void updateExtUserInfo(final Map<String, String> params) {
		goloInterface.postServer(InterfaceConfig.USER_SET_EXT, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String message,
							JSONObject data) {

						if (code == 0) {
							UserInfoManager userInfoManager = UserInfoManager.getInstance();
							if (params.containsKey("driving_date")) {
								// The sent "driving_date" goes into the same setter that
								// getBaseInfoWithCarLogo fills from "driving_age".
								userInfoManager.setDrivingAge(params.get("driving_date"));
							}
						}

						fireEvent(UPDATE, String.valueOf(code), message);
					}

				});
	}

	public void updateUserFace(Map<String, String> params) {
		// Stays null when no "pic" entry is present, so the request then carries no file.
		Map<String, File> fileParams = null;
		if (params.containsKey("pic")) {
			fileParams = new ArrayMap<>();
			fileParams.put("pic", new File(params.get("pic")));
			// Removes the path from the caller's own map so it isn't also sent as a text field;
			// for example {pic:"/a.jpg", k:"v"} becomes file map {pic: File} and text map {k:"v"}.
			params.remove("pic");
		}

		goloInterface.postFileServer(InterfaceConfig.USER_SET_FACE, params,
				fileParams, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String message,
							JSONObject data) {
						if (code == 0) {
							// The cached face is the URL the server returns, not the local file
							// path.
							UserInfoManager.getInstance().setUserFace(data.optString("url"));
						}
						fireEvent(UPDATE, String.valueOf(code), message);
					}
				});
	}

	// 获取国家列表
	public void getAllNations(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>> callBack){
		// Results go only to the given callback; no event is fired and nothing is cached.
		goloInterface.postServer(InterfaceConfig.AREA_GET_COUNTRY, params, callBack);
	}

	// 获取全部省份
	public void getAllProvince(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>> callBack){
		goloInterface.postServer(InterfaceConfig.AREA_GET_PROVINCE, params, callBack);
	}

	// 获取全部城市
	public void getAllCity(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>> callBack){
		goloInterface.postServer(InterfaceConfig.AREA_GET_CITY, params, callBack);
	}

	// 设置用户地区接口
	public void setUserArea(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<String> callBack){
		goloInterface.postServer(InterfaceConfig.USER_SET_AREA, params, callBack);
	}

	public void getLoginUserInfo() {
		Map<String, String> params = new ArrayMap<>();
		// The language is always "zh" for this call.
		params.put("lan", "zh");
		getUserInfo(params);
	}

	/**
	 * 用户信息接口
	 */
	public void getUserInfo(Map<String, String> params) {
		goloInterface.postServer(InterfaceConfig.USER_GET_BASE_INFO, params, new BaseInterface.HttpResponseEntityCallBack<UserInfo>() {

			@Override
			public void onResponse(int code, String msg, UserInfo data) {
				// The code and data are passed on even when the code is non-zero, so data may be
				// null.
				fireEvent(GET_USER_INFO, String.valueOf(code), data);
			}
		});
	}
}
