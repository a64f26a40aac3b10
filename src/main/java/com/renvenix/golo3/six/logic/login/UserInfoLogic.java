/*
 * Uploads the profile completion form, with an optional picture file, and on success copies the
 * new nickname and face into the stored login data. It fires PREFECT_INFO with the status as a
 * string and the message after every response.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户信息操作逻辑类，主要用于和服务器进行用户信息管理
 * 
 */
public class UserInfoLogic extends BaseLogic {
	public UserInfoLogic(Context context) {
		super(context);
	}

	/** 设置个人信息 **/
	public static final int PREFECT_INFO = 1;

	public void prefectInfo(final Map<String, String> params) {
		Map<String, File> fileParam = null;
		if (params.containsKey("pic")) {
			File file = new File(params.get("pic"));
			fileParam = new ArrayMap<String, File>();
			fileParam.put("pic", file);
			// Removing pic from the caller's map keeps the path out of the text fields, so it is
			// sent only as a file part.
			params.remove("pic");
		}
		goloInterface.postFileServer(InterfaceConfig.PREFECT_INFO, params,
				fileParam, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, String msg,
							JSONObject entity) {
						if (status == 0) {
							UserInfoManager userInfoManager = UserInfoManager
									.getInstance();
							userInfoManager.setNickName(entity
									.optString("nick_name"));
							String userFace = entity.optString("face");
							if (!StringUtils.isEmpty(userFace)) {
								userInfoManager.setUserFace(userFace);
							}
							userInfoManager.setPrefect();
							userInfoManager.setShowAccount(params.get("req"));
						}
						fireEvent(PREFECT_INFO,
								new Object[] { String.valueOf(status),
										msg });
					}
				});
	}
}
