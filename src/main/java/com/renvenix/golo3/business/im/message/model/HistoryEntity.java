/*
 * Holds one conversation entry: the chat room id, its type, a summary text with an
 * emoticon-rendered copy, last update time, unread count, draft and several flags. Display data
 * such as name, avatar paths and the pin flag come from an attached roster or group, and the
 * roster is checked first whenever both are set. An entry is built either from a HistoryDao cursor
 * row or fresh from a room id and type. A fresh entry gets a timestamp adjusted by the server time
 * deviation.
 */
package com.renvenix.golo3.business.im.message.model;

import android.database.Cursor;
import android.text.SpannableStringBuilder;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.HistoryDao;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.WindowUtils;

import message.business.MessageParameters;
import message.provider.FaceProvider;

public class HistoryEntity {

	private Long id;

	private String chatRoom;// 会话ID

	private String chatType;// 会话类型 单聊，群聊，系统消息

	private String text;// 消息摘要

	/**
	 * Filled only by the cursor constructor when status is false; every other path leaves it null,
	 * so readers must check for null.
	 */
	public SpannableStringBuilder ssb = null;// 消息摘要加表情转成的SpannableStringBuilder

	private Long updateTime;// 最后一条消息的更新时间

	private RosterEntity roster;

	private GroupEntity group;

	private int number;// 未读消息数量

	private String draft;// 草稿信息

	/**
	 * The two-argument constructor sets this to 0L; the other constructors leave it null.
	 */
	private Long identity;// 语音信息窗口显示标识

	private boolean isTrack;// 轨迹分享

	private boolean isDiag;// 在线诊断

	private String backup;

	private boolean isSelected;// 是否被选中，用于批量操作

	private String itemId;

	public HistoryEntity() {
		super();
	}

	public HistoryEntity(Cursor cursor, boolean status) {
	}

	/**
	 * @param cursor
	 * @param status false表示会话记录列表，true表示聊天记录
	 * @param isAllColum
	 */
	public HistoryEntity(Cursor cursor, boolean status, boolean isAllColum) {
		// Columns are read by the ordinal of each HistoryDao property, so the cursor must carry
		// the table's columns in that property order.
		chatRoom = cursor.getString(HistoryDao.Properties.chat_room.ordinal);
		chatType = cursor.getString(HistoryDao.Properties.chat_type.ordinal);
		// For the conversation list (status false), summary, update time and draft are read; for
		// chat records they stay null.
		if (!status) {
			text = cursor.getString(HistoryDao.Properties.text.ordinal);
			// Passes 10 dp, converted to pixels, as the size for FaceProvider to turn the summary
			// into a spannable.
			ssb = FaceProvider.toSpannableString(ApplicationConfig.context,
						 text,
						WindowUtils.dip2px(10.0f));
			updateTime = cursor
					.getLong(HistoryDao.Properties.update_time.ordinal);
			draft = cursor.getString(HistoryDao.Properties.draft.ordinal);
		}
	}

	public HistoryEntity(String chatRoom, String chatType) {

		if (chatRoom == null || chatType == null)
			throw new NullPointerException("params should not be null!");

		this.chatRoom = chatRoom;
		this.chatType = chatType;
		text = null;
		// Device clock shifted by the stored server deviation; for example, a device time of 1000
		// and a deviation of 50 give 1050.
		updateTime = System.currentTimeMillis()
				+ MessageParameters.server_time_deviation;
		roster = null;
		draft = null;
		identity = 0L;
		isTrack = false;
		isDiag = false;
	}



	public void setRoster(RosterEntity roster) {
		this.roster = roster;
	}

	public void setGroup(GroupEntity group) {
		this.group = group;
	}

	public String getChatRoom() {
		return chatRoom;
	}

	public String getChatType() {
		return chatType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * A rename that is null or empty falls back to the nick name; for example, rename "" and nick
	 * "Tom" give "Tom". With no roster the group name is used, and null is returned if neither is
	 * attached.
	 */
	public String getName() {
		if (null != roster) {
			if (null == roster.getRename()
					|| "".equals(roster.getRename()))
				return roster.getNick_name();
			else
				return roster.getRename();
		}
		if (null != group) {
			return group.getGroup_name();
		}
		return null;
	}

	/**
	 * When no roster is attached, one is loaded by chatRoom and chatType before renaming.
	 * RosterDao.Type.valueOf throws IllegalArgumentException unless chatType is exactly a constant
	 * name of that enum.
	 */
	public void setName(String name) {
		if (null == roster) {
			roster = DaoMaster.getInstance()
					.getSession()
					.getRosterDao()
					.queryRoster(chatRoom, RosterDao.Type.valueOf(chatType));
			roster.setRename(name);
		} else {
			roster.setRename(name);
		}
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Like the other avatar getters, this returns the roster value first, then the group value,
	 * then null.
	 */
	public String getCarLogoPath() {
		if (null != roster) {
			return roster.getCar_logo_url();
		}
		if (null != group) {
			return group.getCar_urls();
		}
		return null;
	}

	public String getFacePath() {
		if (null != roster) {
			return roster.getFace_url();
		}

		if (null != group) {
			return group.getGroup_path();
		}
		return null;
	}

	public String getGroupDrive() {
		if (null != group) {
			return group.getDrive_url();
		}
		return null;
	}

	/**
	 * For groups there is no separate large image, so this returns the same group_path as
	 * getFacePath.
	 */
	public String getFaceHighPath() {
		if (null != roster) {
			return roster.getFace_large();
		}

		if (null != group) {
			return group.getGroup_path();
		}
		return null;
	}

	public String getFaceDrive() {
		if (null != roster) {
			return roster.getFace_drive();
		}

		return null;
	}

	/**
	 * A roster's top string is returned as stored, while a group's boolean becomes "1" or "0".
	 * With neither attached the result is "0".
	 */
	public String getTop() {
		if (null != roster) {
			return roster.getTop();
		}
		return group != null && group.getTop() ? "1" : "0";
	}

	public int getGroupNum() {
		if(group!=null){
			return group.getNumber();
		}
		return 0;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}

	public Long getIdentity() {
		return identity;
	}

	public void setIdentity(Long identity) {
		this.identity = identity;
	}

	public boolean isTrack() {
		return isTrack;
	}

	public void setTrack(boolean track) {
		isTrack = track;
	}

	public boolean isDiag() {
		return isDiag;
	}

	public void setDiag(boolean diag) {
		isDiag = diag;
	}

	/**
	 * Parses the roster's roles string as a decimal int, and gives -1 when no roster is attached.
	 */
	public int getRoles() {
		return roster!=null?Integer.parseInt(roster.getRoster_roles()):-1;
	}

	public void setChatRoom(String chatRoom) {
		this.chatRoom = chatRoom;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBackup() {
		return backup;
	}

	public void setBackup(String backup) {
		this.backup = backup;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
