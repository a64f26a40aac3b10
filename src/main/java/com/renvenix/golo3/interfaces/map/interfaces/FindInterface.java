package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.interfaces.map.model.LBSOnroadUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
import java.util.Map;

/**
 * Location-based user searches. Every method takes a params map built by the caller and hands it
 * to its callback unchanged.
 */
public class FindInterface extends BaseInterface {
	public FindInterface(Context context) {
		super(context);
	}

	/**
	 * 查找好友
	 *
	 * @param params 请求参数
	 * @param is_older_version 是否旧版本
	 * @param listener
	 */
	public void findNearbyUsers(Map<String, String> params, boolean is_older_version,
			HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		// is_older_version only reaches the callback; the path stays NEARBY_USERS either way.
		execute(ApiPaths.NEARBY_USERS,
						new NearbyUsersCallback(this, params, is_older_version, listener));
	}

	/**
	 * 查找好友
	 *
	 * @param params 请求参数
	 * @param listener
	 */
	public void findExpertTechnicians(Map<String, String> params,
										   HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		// A literal method name, not an ApiPaths constant, so changes to ApiPaths do not reach
		// this call.
		execute("tech.my_expert",
						new ExpertTechniciansCallback(this,params, listener));
	}
	
	public void findOnroadUsers(Map<String, String> params,
			HttpResponseEntityCallBack<List<LBSOnroadUserInfo>> listener) {
		execute(ApiPaths.ONROAD_USERS,
				new OnroadUsersCallback(this,params, listener));
	}
	
	public void findNearbyUsersByType(Map<String, String> params,
			HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		execute(ApiPaths.NEARBY_USERS_BY_TYPE,
				new NearbyTypeCallback(this,params, listener));
	}
	
	public void findNearbyUsersByArea(Map<String, String> params,
			HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		execute(ApiPaths.NEARBY_USERS_BY_AREA,
				new NearbyAreaCallback(this,params, listener));
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void cancelRequests() {
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void destroy() {
	}
}
