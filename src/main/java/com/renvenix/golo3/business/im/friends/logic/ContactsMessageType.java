package com.renvenix.golo3.business.im.friends.logic;

import android.content.Context;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.FriendsManager;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.List;

/**
 * The friend side of the contacts: the new-friend requests not yet seen (the badge), and the
 * friend list loaded from the server; listeners hear FRIENDS_LOADED (args: the list; none when
 * it could not be loaded) and REQUESTS_SEEN.
 */
public class ContactsMessageType extends PropertyObservable {

	/** 好友列表加载完成 */
	public static final int FRIENDS_LOADED = 16777216;
	/** 新朋友请求已查看 */
	public static final int REQUESTS_SEEN = 16777221;
	/** A page of a user's honors arrived (args: the HonorResult, null when it could not be loaded). */
	public static final int HONORS_LOADED = 16777219;
	/** A page of a technician's honors arrived (args as HONORS_LOADED). */
	public static final int TECH_HONORS_LOADED = 16777220;

	/** A friend list request is running (any instance). */
	public static volatile boolean isLoading;
	/** This instance's friend list request is running. */
	public volatile boolean loadingFriends;

	/** The new-friend requests the user has not seen yet. */
	public int getUnreadCount() {
		DaoMaster master = DaoMaster.getInstance();
		return master == null ? 0 : master.getSession().getNewFriendsDao().queryNoCheckNumber();
	}

	/** Whether new-message notices are on (the "accept" setting; on unless turned off). */
	public boolean isNotifyEnabled(Context context) {
		return !"0".equals(context.getSharedPreferences(ApplicationConfig.getUserId() + "setting",
				Context.MODE_PRIVATE).getString("isAccept", "1"));
	}

	/** The new-friend page is open: all requests count as seen. */
	public void refresh(Context context) {
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			master.getSession().getNewFriendsDao().setAllChecked();
		}
		fireEvent(REQUESTS_SEEN);
	}

	/** Loads the friend list from the server into the contacts; listeners hear FRIENDS_LOADED. */
	public void requestFriends() {
		if (loadingFriends) {
			return;
		}
		loadingFriends = true;
		isLoading = true;
		new FriendsManager().loadFriends(ApplicationConfig.context, new HttpResponseEntityCallBack<List<ContactEntity>>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, List<ContactEntity> result) {
				loadingFriends = false;
				isLoading = false;
				if (action == 4 && status == 0 && result != null) {
					fireEvent(FRIENDS_LOADED, new Object[]{result});
				} else {
					// no list: the screens keep what they show
					fireEvent(FRIENDS_LOADED);
				}
			}
		});
	}

	/** A page of a user's honors (params: uid, level, offset, length); listeners hear HONORS_LOADED. */
	public void requestHonorInfo(Context context, java.util.Map<String, String> params) {
		new com.renvenix.golo3.interfaces.im.mine.interfaces.HonorInterface(context).getHonors(params, new HonorCallback(HONORS_LOADED));
	}

	/** A page of a technician's honors (params: tech_id, type, offset, length); listeners hear TECH_HONORS_LOADED. */
	public void requestTechHonorInfo(Context context, java.util.Map<String, String> params) {
		new com.renvenix.golo3.interfaces.im.mine.interfaces.HonorInterface(context).getTechHonors(params, new HonorCallback(TECH_HONORS_LOADED));
	}

	/** The honors of a reply: its "list" (or the bare list) and the counts of each rank. */
	private class HonorCallback implements com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<Object> {
		private final int event;

		HonorCallback(int event) {
			this.event = event;
		}

		@Override
		public void onResponse(int code, String msg, Object data) {
			com.renvenix.golo3.interfaces.im.mine.model.HonorResult result = null;
			if (code == 0) {
				result = new com.renvenix.golo3.interfaces.im.mine.model.HonorResult();
				org.json.JSONArray list = com.renvenix.golo3.business.im.group.ShareReplies.listOf(data);
				result.setHonorList(list == null ? new java.util.ArrayList<com.renvenix.golo3.interfaces.im.mine.model.HonorItem>()
						: com.alibaba.fastjson.JSON.parseArray(list.toString(), com.renvenix.golo3.interfaces.im.mine.model.HonorItem.class));
				if (data instanceof org.json.JSONObject) {
					org.json.JSONObject object = (org.json.JSONObject) data;
					result.setFirstCount(object.optString("first_count", null));
					result.setSecondCount(object.optString("second_count", null));
					result.setThirdCount(object.optString("third_count", null));
				}
			}
			fireEvent(ContactsMessageType.this, event, result);
		}
	}
}
