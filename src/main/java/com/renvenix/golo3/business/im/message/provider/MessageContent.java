/*
 * Static, process-wide stores shared by the messaging code: the list of conversation entries, a
 * map of public entries, and caches of roster and group records. The roster and group caches are
 * filled lazily from the database on first lookup and returned from memory afterwards.
 */
package com.renvenix.golo3.business.im.message.provider;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class  MessageContent {
	public static ArrayList<HistoryEntity> msg_data = new ArrayList<HistoryEntity>();

	public static Map<String, HistoryEntity> public_data = new HashMap<String, HistoryEntity>();

	public static final Map<String, RosterEntity> rosterList = new HashMap<String, RosterEntity>();

	public static final Map<String, GroupEntity> groupList = new HashMap<String, GroupEntity>();

	/**
	 * Scans the list in order, comparing chat_id to each entry's chatRoom; chat_id must be
	 * non-null because equals is called on it.
	 */
	public static boolean isHasMsgData(String chat_id) {
		for (HistoryEntity item : msg_data) {
			if (chat_id.equals(item.getChatRoom())) {
				return true;
			}
		}
		return false;
	}

	public static HistoryEntity getMsgData(String chat_id) {
		for (HistoryEntity item : msg_data) {
			if (chat_id.equals(item.getChatRoom())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Looks up only single-chat rosters. A null result is not cached, so the query runs again next
	 * time. Any exception is printed and swallowed, and the method then returns whatever the cache
	 * holds, usually null.
	 */
	public static RosterEntity getRoster(String chat_id) {
		if (!rosterList.containsKey(chat_id))
			try {
				RosterEntity roster = DaoMaster
						.getInstance()
						.getSession()
						.getRosterDao()
						.queryRoster(chat_id,
								RosterDao.Type.single);
				if (roster != null) {
					rosterList.put(chat_id, roster);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		return rosterList.get(chat_id);
	}

	public static GroupEntity getGroup(String group_id) {
		// Follows the same rule as getRoster: only non-null groups are cached, and a failed query
		// returns the cached value or null.
		if (!groupList.containsKey(group_id))
			try {
				GroupEntity group = DaoMaster.getInstance().getSession()
						.getGroupDao().queryGroup(group_id);
				if (group != null)
					groupList.put(group_id, group);
			} catch (Exception e) {
				e.printStackTrace();
			}

		return groupList.get(group_id);
	}
}
