/*
 * Runs the car-group discovery requests: nearby groups, keyword search and recommended groups.
 * Each method passes a fixed ApiPaths address and a dedicated callback to the inherited execute.
 * The first two forward a needParseData flag to their callback and report typed lists, while
 * recommendations come back as a raw JSONArray.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupNearbyData;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupSearchResultData;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DiscoverCarGroupInterface extends BaseInterface {

	/** 车群公告: the notices of the user's car groups (ring: the kind of notice) */
	public static final String CAR_GROUP_BULLETINS = "car_group.get_bulletins";

	public DiscoverCarGroupInterface(Context context) {
		super(context);

	}
	

	/**
	 * needParseData is not read here; it is only handed to NearbyGroupsCallback along with the
	 * parameters.
	 */
	public void searchNearbyGroups(final Map<String, String> mParams,
			boolean needParseData,
			final HttpResponseEntityCallBack<List<CarGroupNearbyData>> cb) {

		String address = ApiPaths.NEARBY_CAR_GROUPS;

		this.execute(address, new NearbyGroupsCallback(this, mParams,
				needParseData, cb));

	}
	
	
	public void searchCarGroups(final Map<String, String> mParams,
			boolean needParseData,
			final HttpResponseEntityCallBack<List<CarGroupSearchResultData>> cb) {

		String address = ApiPaths.SEARCH_CAR_GROUPS;

		this.execute(address, new SearchCarGroupsCallback(this, mParams,
				needParseData, cb));

	}
	
	/**
	 * No parse flag is taken, and the callback receives the JSONArray without conversion to model
	 * objects.
	 */
	public void requestRecommendedGroups(final Map<String, String> mParams,
			final HttpResponseEntityCallBack<JSONArray> cb) {

		String address = ApiPaths.RECOMMENDED_CAR_GROUPS;

		this.execute(address, new RecommendedGroupsCallback(this, mParams,
				cb));

	}
	

}
