package com.renvenix.golo3.business.im.discover.cargroup;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.group.interfaces.DiscoverCarGroupInterface;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupBulletinData;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupNearbyData;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupSearchResultData;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finding car groups: the groups near the user, a search by name or labels, and the notices of
 * the user's groups. Each request keeps its last answer and tells the listeners:
 * NEARBY_LOADED, SEARCH_LOADED or BULLETINS_LOADED (args: the server's code).
 */
public class CarGroupNearbyLogic extends PropertyObservable {

	public static final int NEARBY_LOADED = 1;
	public static final int SEARCH_LOADED = 2;
	public static final int BULLETINS_LOADED = 5;

	private static CarGroupNearbyLogic instance;

	private final Context context;
	private List<CarGroupNearbyData> nearbyGroups;
	private List<CarGroupSearchResultData> searchResults;
	private List<CarGroupBulletinData> bulletins;

	private CarGroupNearbyLogic(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The shared instance (made on first use, dropped by release). */
	public static synchronized CarGroupNearbyLogic getInstance(Context context) {
		if (instance == null) {
			instance = new CarGroupNearbyLogic(context);
		}
		return instance;
	}

	/** Listens to one of the events. */
	public void setListener(int msgId, PropertyListener listener) {
		addListener(listener, msgId);
	}

	/** Nearby groups (params: lon, lat, dis, page...); the answer is getNearbyGroupList. */
	public void getNearbyGroups(Map<String, String> params, boolean isLoadMore) {
		new DiscoverCarGroupInterface(context).searchNearbyGroups(params, true,
				new HttpResponseEntityCallBack<List<CarGroupNearbyData>>() {
					@Override
					public void onResponse(int action, int httpCode, int code, String msg, List<CarGroupNearbyData> data) {
						nearbyGroups = action == 4 && code == 0 ? data : null;
						fireEvent(NEARBY_LOADED, new Object[]{code});
					}
				});
	}

	/** Same as getNearbyGroups (the map's car-group page). */
	public void requestGroups(Map<String, String> params, boolean isLoadMore) {
		getNearbyGroups(params, isLoadMore);
	}

	/** The last page of nearby groups, null when the last request failed. */
	public List<CarGroupNearbyData> getNearbyGroupList() {
		return nearbyGroups;
	}

	/** Searches car groups (params: name or labels, page); the answer is getSearchResults. */
	public void searchCarGroups(Map<String, String> params, boolean isLoadMore) {
		new DiscoverCarGroupInterface(context).searchCarGroups(params, true,
				new HttpResponseEntityCallBack<List<CarGroupSearchResultData>>() {
					@Override
					public void onResponse(int action, int httpCode, int code, String msg, List<CarGroupSearchResultData> data) {
						searchResults = action == 4 && code == 0 ? data : null;
						fireEvent(SEARCH_LOADED, new Object[]{code});
					}
				});
	}

	public List<CarGroupSearchResultData> getSearchResults() {
		return searchResults;
	}

	/** The notices of the user's groups (params: ring); the answer is getBulletins. */
	public void requestBulletins(Map<String, String> params) {
		new GoloInterface(context).getServer(DiscoverCarGroupInterface.CAR_GROUP_BULLETINS, params,
				new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<List<CarGroupBulletinData>>() {
					@Override
					public void onResponse(int code, String msg, List<CarGroupBulletinData> data) {
						bulletins = code == 0 ? (data == null ? new ArrayList<CarGroupBulletinData>() : data) : null;
						fireEvent(BULLETINS_LOADED, new Object[]{code});
					}
				});
	}

	public List<CarGroupBulletinData> getBulletins() {
		return bulletins;
	}

	/** A screen left: its answers are dropped and nobody listens any more. */
	public void destroy() {
		nearbyGroups = null;
		searchResults = null;
		bulletins = null;
		clearListeners();
	}

	/** Drops the shared instance. */
	public void release() {
		destroy();
		synchronized (CarGroupNearbyLogic.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
