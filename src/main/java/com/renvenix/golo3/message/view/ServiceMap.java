package com.renvenix.golo3.message.view;

import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;

/**
 * The group actions of the chat-group settings, as SimpleNetCacheAnsy sends them: an action name,
 * to which a screen may add the session and a query ("?group_id=..").
 */
public class ServiceMap {

	/** 邀请群成员 (body: members) */
	public static final String group_members = GroupInterface.INVITE_GROUP_MEMBERS;
	/** 踢出群成员 (group_id, uid) */
	public static final String group_members_del = GroupInterface.KICK_GROUP_MEMBER;
	/** 解散群 */
	public static final String del_group = GroupInterface.DISMISS_GROUP;
	/** 退出群 */
	public static final String quit_group = GroupInterface.QUIT_GROUP;
	/** 群消息免打扰 (group_id, disturb) */
	public static final String set_group_notify = GroupInterface.SET_GROUP_NOTIFY;
	/** 保存群到通讯录 (group_id, type) */
	public static final String save_group = GroupInterface.SAVE_GROUP;
}
