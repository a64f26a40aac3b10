package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.content.Context;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.ContactEvent.Code;
import com.renvenix.golo3.tools.ContactEvent.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import message.business.MessageParameters;
import message.xmpp.XConnection;

/**
 * Runs one group action of the chat-group settings on the calling (worker) thread, applies its
 * outcome to the stored groups and chats, and tells the screen through a ContactEvent of the
 * given code (Result.successfully / failed) that the EventBus delivers.
 *
 * The url is a ServiceMap action, optionally followed by the session and a query
 * ("?group_id=..&uid=.."). A request that names no group acts on the group of the calling
 * screen (its "id" extra).
 */
public class SimpleNetCacheAnsy {

	/** the reply is one record */
	public static final int TYPE_SINGLE_DATA = 0;
	/** the reply is a list */
	public static final int TYPE_LIST_DATA = 1;

	/** Sends the url's action with the JSON body's fields (a list field goes as a comma list). */
	public static void getNetData(Context context, int type, String url, String body, int eventType, Code code) {
		Map<String, String> params = new HashMap<String, String>();
		if (body != null && body.length() > 0) {
			try {
				JSONObject jo = new JSONObject(body);
				Iterator<String> keys = jo.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = jo.opt(key);
					if (value instanceof JSONArray) {
						JSONArray array = (JSONArray) value;
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < array.length(); i++) {
							if (i > 0) {
								sb.append(',');
							}
							sb.append(array.optString(i));
						}
						params.put(key, sb.toString());
					} else if (value != null) {
						params.put(key, String.valueOf(value));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		request(context, url, params, eventType, code);
	}

	/** Sends the url's action with its query. */
	public static void getDataDelete(Context context, int type, String url, int eventType, Code code) {
		request(context, url, new HashMap<String, String>(), eventType, code);
	}

	/** Sends the url's action with the query plus the form params ("a=1&b=2"). */
	public static void getDataPut(Context context, int type, String url, String params, int eventType, Code code) {
		Map<String, String> map = new HashMap<String, String>();
		parseQuery(params, map);
		request(context, url, map, eventType, code);
	}

	private static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	private static void request(final Context context, String url, Map<String, String> params,
			final int eventType, final Code code) {
		String action = url;
		int q = url.indexOf('?');
		if (q >= 0) {
			action = url.substring(0, q);
			parseQuery(url.substring(q + 1), params);
		}
		String session = AppConfig.getSession();
		if (session != null && session.length() > 0 && action.endsWith(session) && action.length() > session.length()) {
			action = action.substring(0, action.length() - session.length());
		}
		if (!params.containsKey("group_id") && context instanceof Activity) {
			String groupId = ((Activity) context).getIntent().getStringExtra("id");
			if (groupId != null) {
				params.put("group_id", groupId);
			}
		}
		final String groupId = params.get("group_id");
		final String uid = params.get("uid");
		final String members = params.get("members");
		new GoloInterface(context).postSyncServer(action, params, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int resultCode, String reason, String data) {
				boolean ok = resultCode == 0;
				if (ok) {
					applyLocally(eventType, groupId, uid);
				}
				if (ok && code == Code.inviteMember && members != null) {
					// the added members are invited to the group's room, which they join
					XConnection.getInstance().joinGroup(groupId, members);
				}
				ContactEvent event = new ContactEvent(code, ok ? Result.successfully : Result.failed, data);
				event.setEventType(eventType);
				event.send();
			}
		});
	}

	/** The stored data after a group action went through. */
	static void applyLocally(int eventType, String groupId, String uid) {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null || groupId == null) {
			return;
		}
		DaoSession session = master.getSession();
		switch (eventType) {
			case ContactEvent.deleteGroup:
				if (uid != null) {
					session.getGroupDao().deleteMember(groupId, uid);
				}
				break;
			case ContactEvent.deleteGroup2:
			case ContactEvent.quitGroup:
				session.getGroupDao().deleteGroup(groupId);
				session.getRecentChatDao().deleteRecentChat(groupId, MessageParameters.Type.group);
				session.getMessageDao().deleteMessages(groupId, MessageParameters.Type.group);
				XConnection.getInstance().leaveGroup(groupId);
				break;
			case ContactEvent.updateGroupList:
				// invited members: the group's members as the server now lists them
				GroupEntity group = MessageContent.getGroup(groupId);
				if (group != null) {
					new GroupInterface(ApplicationConfig.context).getGroupMemberDetailNoThread(group,
							new HttpResponseEntityCallBack<GroupEntity>() {
								@Override
								public void onResponse(int resultCode, String reason, GroupEntity members) {
								}
							});
					session.getGroupDao().saveGroup(group);
				}
				break;
			default:
				break;
		}
	}
}
