package com.renvenix.golo3.business.im.message.model;

import message.business.MessageParameters;

/**
 * One recent chat (a row of the conversation list as the forward and backup screens show it):
 * the room id (user id of a single chat, group id of a group chat), its type, the last message
 * text and time, and the screen's own selection and backup-size marks.
 */
public class ChatMessage2 {

	private Long id;
	private String userId;// 会话ID
	private String type;// MessageParameters.Type name: single / group
	private String name;// 显示名称
	private String content;// 消息摘要
	private Long time;// 最后一条消息的时间
	private boolean checked;// 批量操作时是否选中
	private String backupSize;// 备份大小

	public ChatMessage2() {
	}

	public ChatMessage2(String userId, String type) {
		this.userId = userId;
		this.type = type;
	}

	/** The recent chat of a conversation-list row. */
	public static ChatMessage2 fromHistory(HistoryEntity history) {
		ChatMessage2 message = new ChatMessage2(history.getChatRoom(), history.getChatType());
		message.setId(history.getId());
		message.setContent(history.getText());
		message.setTime(history.getUpdateTime());
		return message;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** The id of a group chat, null for a single chat. */
	public String getGroupId() {
		return MessageParameters.Type.group.name().equals(type) ? userId : null;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getBackupSize() {
		return backupSize;
	}

	public void setBackupSize(String backupSize) {
		this.backupSize = backupSize;
	}
}
