package com.renvenix.golo3.business.im.message.roster;

import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	/** the same roles under the names of the older screens */
	public static final String rolesDefault = ROLE_DEFAULT;
	public static final String roleNormal = ROLE_DEFAULT;
	public static final String rolesTwo = ROLE_STRANGER;
	public static final String rolesThree = ROLE_PUBLIC;
	public static final String roleSpecial = ROLE_PUBLIC;
	public static final String GOLO = ROLE_PUBLIC;
	public static final String REPAIR = ROLE_TECHNICIAN;
	public static final String SHOP = ROLE_SHOP;
	public static final String ROLE_MERCHANT = ROLE_SHOP;
	public static final String SELLER = ROLE_SALESMAN;
	public static final String BUYER = ROLE_BUYER;
	public static final String GROUP = GROUP_ROLE;
	public static final String roleCarGroup = ROLE_CAR_GROUP;
	public static final String roleMember = ROLE_MEMBER;
	/** a shop seen through its agent, and the agent itself */
	public static final String PROXY = "14";
	public static final String SHOP_AGENT = "15";

	/** the car-assistant ("little help") message kinds, as the unread counts name them */
	public static final String ROLE_ALARM = message.business.MessageParameters.TYPE_ALARM_UNREAD_MSG;
	public static final String ROLE_TRIP = message.business.MessageParameters.TYPE_TRIP_UNREAD_MSG;
	public static final String ROLE_FENCE = message.business.MessageParameters.TYPE_FENCE_UNREAD_MSG;
	public static final String ROLE_SUBSCRIPTION = "subscription";

	/** the recent chats and the group chats of the user, as the message service last listed them */
	public static final List<ChatMessage2> chatMessages = new ArrayList<ChatMessage2>();
	public static final List<ChatMessage2> groupList = new ArrayList<ChatMessage2>();

	/** lookups the screens cache by id, cleared when the user changes */
	public static final Map<String, RosterEntity> rosterCache = new HashMap<String, RosterEntity>();
	public static final Map<String, GroupEntity> groupCache = new HashMap<String, GroupEntity>();
	public static final Map<String, Object> roomCache = new HashMap<String, Object>();
	public static final Map<String, Object> memberCache = new HashMap<String, Object>();
	/** roles by id of friends, group members and rooms */
	public static final Map<String, String> friendRoles = new HashMap<String, String>();
	public static final Map<String, String> memberRoles = new HashMap<String, String>();
	public static final Map<String, String> roomRoles = new HashMap<String, String>();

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
