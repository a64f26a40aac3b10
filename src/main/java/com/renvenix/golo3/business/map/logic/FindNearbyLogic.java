/*
 * Loads nearby people, friends and groups page by page through FindInterface and keeps the results
 * in insertion-ordered maps keyed by user id. init must run first, because it creates the page
 * counters, page sizes and the SearchParams that load writes into. load adds the paging keys to
 * the caller's map and routes types 0 and 2 to requestPage, type 1 to requestOffset and type 3 to
 * requestNearby, each with its own callback. Which map clearType empties depends on whether the
 * app type equals the special app type.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.interfaces.FindInterface;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.tools.BaseLogic;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FindNearbyLogic extends BaseLogic {
	static FindNearbyLogic instance;
	private static Context appContext;
	/**
	 * Each map keys entries by user id, so putUsers overwrites an entry that has the same id.
	 */
	public LinkedHashMap<String, LBSNearByUserInfo> nearbyUsers = new LinkedHashMap<String, LBSNearByUserInfo>();
	public LinkedHashMap<String, LBSNearByUserInfo> nearbyUsersCache = new LinkedHashMap<String, LBSNearByUserInfo>();
	public LinkedHashMap<String, LBSNearByUserInfo> nearbyFriends = new LinkedHashMap<String, LBSNearByUserInfo>();
	public LinkedHashMap<String, LBSNearByUserInfo> nearbyGroups = new LinkedHashMap<String, LBSNearByUserInfo>();
	public LinkedHashMap<String, LBSNearByUserInfo> nearbyOthers = new LinkedHashMap<String, LBSNearByUserInfo>();

	/**
	 * Holds one page number per type 0 to 3; it stays null until init runs.
	 */
	int[] pageIndexes;
	private int[] pageSizes;
	SearchParams params;
	private FindInterface findInterface;
	private LocationResult location;

	/**
	 * Records the type, filter map and extra args of the last load call.
	 */
	class SearchParams {
		int type;
		Map<String, String> map;
		Object[] args;

		private SearchParams() {
		}
	}

	public FindNearbyLogic(Context context) {
		findInterface = new FindInterface(context);
	}

	public static FindNearbyLogic getInstance(Context context) {
		// appContext is overwritten on every call, but the instance keeps the FindInterface built
		// from the context of the first call.
		appContext = context;
		if (instance == null) {
			instance = new FindNearbyLogic(appContext);
		}
		return instance;
	}

	/**
	 * 重置变量
	 */
	public void init() {
		pageIndexes = new int[] {1, 1, 1, 1};
		pageSizes = new int[] { 10, 10, 10, 10 };
		clearType(0);
		clearType(1);
		clearType(2);
		clearType(3);
		params = new SearchParams();
		location = null;
	}

	public void clearType(int type) {
		switch (type) {
		case 0:
			// In the special app type, type 0 clears friends and type 1 clears others; otherwise
			// type 0 clears users and type 1 clears friends.
			if (AppConfig.appType.equals(AppConfig.specialAppType)) {
				nearbyFriends.clear();
			} else {
				nearbyUsers.clear();
			}
			break;
		case 1:
			if (AppConfig.appType.equals(AppConfig.specialAppType)) {
				nearbyOthers.clear();
			} else {
				nearbyFriends.clear();
			}
			break;
		case 2:
			nearbyOthers.clear();
			break;
		case 3:
			nearbyGroups.clear();
			break;
		}
		// Before init there are no counters to reset; after init, a type outside 0 to 3 is out of
		// the array's range.
		if (pageIndexes != null) {
			pageIndexes[type] = 1;
		}
	}

	public void load(int type, Map<String, String> map, boolean requestMore,
			Object... args) {
		params.type = type;
		params.args = args;
		// Passing any extra args forces the first page, for example page=1 for type 1; without
		// them, type 1 sends page=pageIndexes[1] and other types send offset=pageIndexes[type].
		if (args != null && args.length > 0) {
			if (type == 1)
				map.put("page", String.valueOf(1));
			else
				map.put("offset", String.valueOf(1));
		} else {
			if (type == 1)
				map.put("page", String.valueOf(pageIndexes[type]));
			else
				map.put("offset", String.valueOf(pageIndexes[type]));
		}

		// Type 1 uses page and size keys, while the other types use offset and length; with the
		// init sizes the value is 10.
		if (type == 1)
			map.put("size", String.valueOf(pageSizes[type]));
		else
			map.put("length", String.valueOf(pageSizes[type]));
		// The caller's map is changed in place by the puts above and is also stored for later use.
		params.map = map;
		switch (type) {
		case 0:
			requestPage(map, requestMore);
			break;
		case 1:
			requestOffset(map);
			break;
		case 2:
			requestPage(map, requestMore);
			break;
		case 3:
			requestNearby(map);
			break;
		}
	}

	/**
	 * @param location
	 *            [in,out]要导入的映射
	 * @param result
	 *            [in]输入列表
	 */
	void putUsers(LinkedHashMap<String, LBSNearByUserInfo> location,
			List<LBSNearByUserInfo> result) {
		int counter = 0;
		while (counter < result.size()) {
			// Because the map is a LinkedHashMap, an id that is already present keeps its first
			// position but takes the newer value.
			location.put(result.get(counter).getUser_id(), result.get(counter));
			counter++;
		}
	}

	/**
	 * 获取附近的用户
	 * 
	 * @param map
	 */
	public void requestPage(Map<String, String> map, final boolean requestMore) {
		findInterface.findNearbyUsers(map, requestMore,
				new NearbyUsersCallback(FindNearbyLogic.this, map));
	}

	/**
	 * 获取好友位置
	 * 
	 * @param map
	 *            [in]过滤条件
	 */
	public void requestOffset(Map<String, String> map) {
		findInterface.findNearbyUsersByType(map,
				new NearbyFriendsCallback(FindNearbyLogic.this));
	}

	/**
	 * 获取附近位置
	 * 
	 * @param map
	 */
	public void requestNearby(Map<String, String> map) {
		findInterface.findNearbyUsersByArea(map,
				new NearbyGroupsCallback(FindNearbyLogic.this));
	}

	public LocationResult getLocation() {
		return location;
	}

	public void setLocation(LocationResult location) {
		this.location = location;
	}
}
