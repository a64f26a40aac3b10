package com.renvenix.golo3.business.im.group;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupShareInterface;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The car-circle shares of the car groups, as the share screens ask for them. Listeners hear:
 * 2 a share was published (args: "0" when it was, else the server's code as text); 3 a list of
 * shares of one kind (args: the shares, whether it was a refresh); 4 a request failed (args: the
 * kind, the message, null); 5 the new shares (read with getShareList()); 16 search results
 * (args: the kind, the search fields, the shares).
 */
public class GroupShareManager extends PropertyObservable {

	public static final int PUBLISHED = 2;
	public static final int SHARE_LIST = 3;
	public static final int FAILED = 4;
	public static final int NEW_SHARES = 5;
	public static final int SEARCH_RESULT = 16;

	private final List<CarGroupShareEntity> shareList = new ArrayList<CarGroupShareEntity>();
	private GroupShareInterface shareInterface;

	private GroupShareInterface shareInterface() {
		if (shareInterface == null) {
			shareInterface = new GroupShareInterface(ApplicationConfig.context);
		}
		return shareInterface;
	}

	/** The shares of the last new-shares answer. */
	public List<CarGroupShareEntity> getShareList() {
		return shareList;
	}

	/** Publishes a share of the given kind (2: traffic report) with its fields. */
	public void publishShare(final int type, Map<String, String> item) {
		item.put("type", String.valueOf(type));
		shareInterface().publishShare(item, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(GroupShareManager.this, PUBLISHED, String.valueOf(code), msg);
			}
		});
	}

	/** Asks for the new shares (params: "ring", and "gid" or "post_id"); listeners hear 5. */
	public void requestNewMessages(Map<String, String> params) {
		shareInterface().getNewShares(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				shareList.clear();
				if (code == 0) {
					shareList.addAll(parse(data));
				}
				fireEvent(GroupShareManager.this, NEW_SHARES, code, msg);
			}
		});
	}

	/** Asks for one page of the shares of a kind; listeners hear 3 with the page, or 4. */
	public void requestShareList(final int type, Map<String, String> params, final boolean refresh) {
		params.put("type", String.valueOf(type));
		shareInterface().getShareList(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				if (code == 0) {
					fireEvent(GroupShareManager.this, SHARE_LIST, parse(data), refresh);
				} else {
					fireEvent(GroupShareManager.this, FAILED, type, msg, null);
				}
			}
		});
	}

	/** Searches the shares of a kind; listeners hear 16 with the shares found, or 4. */
	public void searchShareRecords(final int type, final Map<String, String> params) {
		params.put("type", String.valueOf(type));
		shareInterface().searchShares(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				if (code == 0) {
					fireEvent(GroupShareManager.this, SEARCH_RESULT, type, params, parse(data));
				} else {
					fireEvent(GroupShareManager.this, FAILED, type, msg, null);
				}
			}
		});
	}

	/** Drops the requests under way and the listeners. */
	public void destroy() {
		if (shareInterface != null) {
			shareInterface.cancelRequests();
		}
		clearListeners();
	}

	/** The shares of a reply: its "list" (or the bare list), newest first when all are dated. */
	static List<CarGroupShareEntity> parse(Object data) {
		List<CarGroupShareEntity> list = new ArrayList<CarGroupShareEntity>();
		JSONArray array = ShareReplies.listOf(data);
		if (array != null) {
			List<CarGroupShareEntity> parsed = JSON.parseArray(array.toString(), CarGroupShareEntity.class);
			if (parsed != null) {
				list.addAll(parsed);
			}
			boolean dated = true;
			for (CarGroupShareEntity share : list) {
				dated &= share.getCreate_time() != null;
			}
			if (dated) {
				Collections.sort(list);
			}
		}
		return list;
	}
}
