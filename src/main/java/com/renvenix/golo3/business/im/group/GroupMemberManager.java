package com.renvenix.golo3.business.im.group;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupShareInterface;
import com.renvenix.golo3.interfaces.im.group.model.GroupMember;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entries of a car group's circle (kept per group type) and the search of the group square.
 * Listeners hear: 1 the first page of a group's entries; 5 a further page; 2 a request failed
 * (args: the message); 4 a page of groups found (args: the groups); 6 a post was published
 * (args: "0" when it was, else the server's code as text).
 */
public class GroupMemberManager extends PropertyObservable {

	public static final int MEMBERS_REFRESHED = 1;
	public static final int FAILED = 2;
	public static final int GROUPS_FOUND = 4;
	public static final int MEMBERS_MORE = 5;
	public static final int PUBLISHED = 6;

	private final Map<Integer, List<GroupMember>> members = new HashMap<Integer, List<GroupMember>>();
	private int groupType;
	private GroupShareInterface shareInterface;

	private GroupShareInterface shareInterface() {
		if (shareInterface == null) {
			shareInterface = new GroupShareInterface(ApplicationConfig.context);
		}
		return shareInterface;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public int getGroupType() {
		return groupType;
	}

	/** The entries held for a group type (never null). */
	public synchronized List<GroupMember> getGroupMembers(int type) {
		List<GroupMember> list = members.get(type);
		if (list == null) {
			list = new ArrayList<GroupMember>();
			members.put(type, list);
		}
		return list;
	}

	/** Asks for a group's entries: the first page again (refresh) or the next one. */
	public void requestMembers(final int type, final boolean refresh, String groupId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", groupId);
		params.put("type", String.valueOf(type));
		params.put("offset", String.valueOf(refresh ? 0 : getGroupMembers(type).size()));
		shareInterface().getShareList(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				if (code != 0) {
					fireEvent(GroupMemberManager.this, FAILED, msg);
					return;
				}
				List<GroupMember> page = parse(data);
				synchronized (GroupMemberManager.this) {
					List<GroupMember> list = getGroupMembers(type);
					if (refresh) {
						list.clear();
					}
					list.addAll(page);
				}
				fireEvent(GroupMemberManager.this, refresh ? MEMBERS_REFRESHED : MEMBERS_MORE);
			}
		});
	}

	/** Searches the group square (params: offset, length, and keyword or the picked labels). */
	public void loadGroups(Map<String, String> params) {
		shareInterface().searchGroups(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				if (code == 0) {
					fireEvent(GroupMemberManager.this, GROUPS_FOUND, parse(data));
				} else {
					fireEvent(GroupMemberManager.this, FAILED, msg);
				}
			}
		});
	}

	/** Publishes a post to a car group's circle (its fields, with the uploaded files). */
	public void publishPost(Map<String, String> params) {
		shareInterface().publishShare(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(GroupMemberManager.this, PUBLISHED, String.valueOf(code), msg);
			}
		});
	}

	private static List<GroupMember> parse(Object data) {
		JSONArray array = ShareReplies.listOf(data);
		List<GroupMember> list = array == null ? null : JSON.parseArray(array.toString(), GroupMember.class);
		return list == null ? new ArrayList<GroupMember>() : list;
	}
}
