package com.renvenix.golo3.business.im.message;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ContactEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.xmpp.XConnection;

/**
 * The user's chat contacts as the target pickers list them: friends, car groups, group chats;
 * and the creation of a group chat.
 */
public class IMService {

	/** group types of the group table: 0 a group chat, 1 a group chat saved to the contacts, 2 a car group */
	public static final int GROUP_TYPE_CHAT = 0;
	public static final int GROUP_TYPE_SAVED = 1;
	public static final int GROUP_TYPE_CAR = 2;

	/** The friends, from the stored contacts. */
	public List<ContactEntity> getContactList_format() {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null) {
			return new ArrayList<ContactEntity>();
		}
		List<ContactEntity> list = master.getSession().getContactDao().getFriendsList();
		return list == null ? new ArrayList<ContactEntity>() : list;
	}

	/** The car groups the user is in. */
	public List<GroupEntity> getRoleGroupList() {
		return groups(GROUP_TYPE_CAR);
	}

	/** The group chats (multi-user chats) the user is in. */
	public List<GroupEntity> getMultiplayerList() {
		List<GroupEntity> list = groups(GROUP_TYPE_CHAT);
		list.addAll(groups(GROUP_TYPE_SAVED));
		return list;
	}

	private List<GroupEntity> groups(int type) {
		List<GroupEntity> result = new ArrayList<GroupEntity>();
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			List<GroupEntity> list = master.getSession().getGroupDao().queryGroupType(type);
			if (list != null) {
				result.addAll(list);
			}
		}
		return result;
	}

	/**
	 * Creates a group chat of the user and the members (ids comma separated) on the calling
	 * thread; the new group is stored and a ContactEvent createGroup (data: its id, or the reason
	 * on failure) tells the screens.
	 *
	 * @param type "1" keeps the group in the contacts, "0" does not
	 */
	public void createGroup(final String groupName, String des, String faceUrl, final String type, String memberIds) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_ids", memberIds);
		params.put("group_name", groupName);
		if (des != null) {
			params.put("des", des);
		}
		if (faceUrl != null) {
			params.put("group_url", faceUrl);
		}
		params.put("type", type);
		new ChatInterface(ApplicationConfig.context).postSyncServer(ChatInterface.CREATE_GROUP, params,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						String groupId = data == null ? null : data.optString("group_id", null);
						if (code == 0 && groupId != null) {
							int groupType = "1".equals(type) ? GROUP_TYPE_SAVED : GROUP_TYPE_CHAT;
							GroupEntity group = new GroupEntity(groupId, groupType);
							group.setGroup_name(groupName);
							group.setLeader(AppConfig.getUserId());
							// the group table needs the refuse switch: a new group takes messages
							group.setRefuse("0");
							// its members (the creator and the picked ones) as the server lists them
							new GroupInterface(ApplicationConfig.context).getGroupMemberDetailNoThread(group,
									new HttpResponseEntityCallBack<GroupEntity>() {
										@Override
										public void onResponse(int code, String msg, GroupEntity members) {
										}
									});
							if (DaoMaster.getInstance() != null) {
								DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);
							}
							MessageContent.groupList.put(groupId, group);
							// the creator joins the room and invites the members there
							XConnection.getInstance().joinGroup(groupId, memberIds);
							ChatInterface.sendEvent(ContactEvent.Code.createGroup, ContactEvent.Result.successfully, groupId);
						} else {
							ChatInterface.sendEvent(ContactEvent.Code.createGroup, ContactEvent.Result.failed, msg);
						}
					}
				});
	}
}
