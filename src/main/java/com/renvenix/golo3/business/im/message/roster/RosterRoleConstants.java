package com.renvenix.golo3.business.im.message.roster;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;

/**
 * Roles of the other side of a chat, as the chat screens pass them in the "Roles" extra, and
 * the cached lookups of friends and groups.
 */
public class RosterRoleConstants {

	public static final String ROLE_DEFAULT = "0";
	public static final String DEFAULT_ROLE = ROLE_DEFAULT;
	public static final String ROLE_NONE = ROLE_DEFAULT;
	public static final String ROLE_FRIEND = "1";
	public static final String ROLE_USER = ROLE_FRIEND;
	public static final String ROLE_STRANGER = "2";
	public static final String SINGLE_CHAT_ROLE = ROLE_STRANGER;
	public static final String ROLE_PUBLIC = "3";
	public static final String ROLE_TECHNICIAN = "4";
	public static final String TECHNICIAN = ROLE_TECHNICIAN;
	public static final String ROLE_SHOP = "5";
	public static final String SHOP_ROLE = ROLE_SHOP;
	public static final String MERCHANT = ROLE_SHOP;
	public static final String ROLE_BUSINESS = ROLE_SHOP;
	public static final String ROLE_SALESMAN = "6";
	public static final String ROLE_CLIENT = "7";
	public static final String ROLE_BUYER = ROLE_CLIENT;
	public static final String MASTER_ROLE = "8";
	public static final String ROLE_MULTI_CHAT = "9";
	public static final String GROUP_ROLE = "10";
	public static final String ROLE_CAR_GROUP = GROUP_ROLE;
	public static final String ROLE_MEMBER = "11";
	public static final String ROLE_MANAGER = "12";
	public static final String ROLE_LEADER = "13";
	public static final String ROLE_CREATOR = ROLE_LEADER;
	/** roles bits of the server: 1 seller, 2 shop */
	public static final String ROLE_BIT_ONE = "1";
	public static final String ROLE_BIT_TWO = "2";
	public static final String ROLES = "Roles";

	/** roles a chat opened from a notification gets */
	public static final String officialRoles = ROLE_PUBLIC;
	public static final String strangerRoles = ROLE_STRANGER;
	public static final String groupRoles = GROUP_ROLE;
	public static final String specialGroupRoles = ROLE_MULTI_CHAT;

	/** the fixed system rooms */
	public static final String systemRoomId = message.business.MessageParameters.LITTLE_HELP_MSG;
	public static final String friendVerifyRoomId = message.business.MessageParameters.NEW_FRIEND;
	public static final String groupVerifyRoomId = message.business.MessageParameters.NEW_GROUP;
	public static final String serviceRoomId = message.business.MessageParameters.GOLO_VMT_CUSTOM;

	/** The cached friend of this id, or null. */
	public static RosterEntity getRoster(String id) {
		return MessageContent.getRoster(id);
	}

	public static RosterEntity getFriend(String id) {
		return MessageContent.getRoster(id);
	}

	/** The cached group of this id, or null. */
	public static GroupEntity getGroup(String id) {
		return MessageContent.getGroup(id);
	}

	public static GroupEntity queryGroup(String id) {
		return MessageContent.getGroup(id);
	}
}
