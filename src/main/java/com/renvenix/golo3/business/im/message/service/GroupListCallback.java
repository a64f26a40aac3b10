package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import message.business.MessageParameters;
import message.service.GoloService;
import message.xmpp.XConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups (chat rooms, groups and car groups), asked for after the offline messages:
 * each is stored (id, name, type, the one who made it as leader) and its room joined, a group no longer listed is dropped
 * with its history, and the conversation lists read them again.
 */
public class GroupListCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final GoloService service;

	public GroupListCallback(GoloService service) {
		this.service = service;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		DaoMaster master = DaoMaster.getInstance();
		if (code != 0 || data == null || master == null || !GoloService.isLoginSuccess) {
			return;
		}
		JSONArray groups = data.optJSONArray("groups");
		if (groups == null) {
			groups = data.optJSONArray("data");
		}
		if (groups == null) {
			return;
		}
		List<GroupEntity> list = new ArrayList<GroupEntity>();
		for (int i = 0; i < groups.length(); i++) {
			JSONObject json = groups.optJSONObject(i);
			if (json == null || json.optString("group_id", "").length() == 0) {
				continue;
			}
			GroupEntity group = master.getSession().getGroupDao().queryGroup(json.optString("group_id"));
			if (group == null) {
				group = new GroupEntity(json.optString("group_id"), json.optInt("type"));
				group.setRefuse("0");
			}
			group.setType(json.optInt("type", group.getType() == null ? 0 : group.getType()));
			if (json.has("group_name")) {
				group.setGroup_name(json.optString("group_name"));
			}
			if (json.has("user_id")) {
				group.setLeader(json.optString("user_id"));
			}
			list.add(group);
			// the group's texts come only to those in its room
			XConnection.getInstance().joinGroup(group.getGroup_id(), null);
		}
		master.getSession().getGroupDao().updateGroupList(list);
		if (list.isEmpty()) {
			// updateGroupList drops none for an empty list: with no group listed, every group and group chat goes
			List<HistoryEntity> rooms = master.getSession().getHistoryDao().queryGroupHistory();
			for (int i = 0; rooms != null && i < rooms.size(); i++) {
				master.getSession().getHistoryDao().deleteHistory(rooms.get(i).getChatRoom(), MessageParameters.Type.group);
			}
			for (GroupEntity group : master.getSession().getGroupDao().queryGroupType(-1)) {
				master.getSession().getGroupDao().deleteGroup(group.getGroup_id());
			}
		}
		WorkTask.notifyMessageHistoryListener();
	}
}
