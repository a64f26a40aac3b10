package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.GoloInterface;

import org.json.JSONObject;

import java.util.Map;

/**
 * The car-circle shares of the car groups: publish one, list them (by group, kind or user), the
 * new ones since the user last looked, and search them; and the search of the group square.
 */
public class GroupShareInterface extends GoloInterface {

	public static final String PUBLISH_SHARE = "group_share.add_share";
	public static final String SHARE_LIST = "group_share.get_share";
	public static final String NEW_SHARES = "group_share.get_new_share";
	public static final String SEARCH_SHARES = "group_share.search_share";
	public static final String SEARCH_GROUPS = "group_square.search_group";

	public GroupShareInterface(Context context) {
		super(context);
	}

	/** Publishes a share with the caller's fields; the reply is the stored share. */
	public void publishShare(Map<String, String> params, HttpResponseEntityCallBack<JSONObject> callBack) {
		postServer(PUBLISH_SHARE, params, callBack);
	}

	/** The shares that match the caller's fields; the reply holds them under "list" (or as a bare list). */
	public <T> void getShareList(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(SHARE_LIST, params, callBack);
	}

	/** The new shares of the caller's groups ("gid") or event ("post_id"), under "list" (or as a bare list). */
	public <T> void getNewShares(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(NEW_SHARES, params, callBack);
	}

	/** The shares found by the caller's search fields, under "list" (or as a bare list). */
	public <T> void searchShares(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(SEARCH_SHARES, params, callBack);
	}

	/** The open groups of the group square that match the caller's fields, under "list" (or as a bare list). */
	public <T> void searchGroups(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(SEARCH_GROUPS, params, callBack);
	}
}
