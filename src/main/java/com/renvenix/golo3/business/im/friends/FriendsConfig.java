/*
 * String constants for the friends and group screens, most of them key names and a few of them
 * small values; each is public static final, so callers share them by name rather than repeating
 * the literals.
 */
package com.renvenix.golo3.business.im.friends;

public class FriendsConfig {
    /** 好友关系更新提示 */
    public static final String UPDATE_FRIENDS_NOTICE = "UPDATE_FRIENDS_NOTICE";
    /** 群更新 */
    public static final String UPDATE_GROUP_NOTICE = "UPDATE_GROUP_NOTICE";
    /** 新的好友请求 */
    public static final String FRIENDS_ADD_NOTICE = "FRIENDS_ADD_NOTICE";

    /* 新的好友列表 */
    public static final String FRIENDS_SEARCH_FRIEND_KEY = "FRIENDS_SEARCH_FRIEND_KEY";
    /* 好友列表 点击的群表 */
    public static final String FRIENDS_GROUP_TAG_KEY = "GROUP_TAG";
    /* first time mobile activity */
    public static final String FRIENDS_FIRST_MOBILE_ACTIVITY = "MOBILE_ACTIVITY";
    /* first time mobile import */
    public static final String FRIENDS_FIRST_MOBILE_IMPORT = "MOBILE_IMPORT";
    /* friends mobile invite select */
    public static final String FRIENDS_MOBILE_INVITE_SELECT = "FRIENDS_MOBILE_INVITE_SELECT";
    /* friends mobile invite result */
    public static final String FRIENDS_MOBILE_INVITE_RESULT = "FRIENDS_MOBILE_INVITE_RESULT";

    /* 创建群 key */
    public static final String GROUP_CREATE_INVITE_KEY = "GROUP_CREATE_INVITE_KEY";
    /**
     * These three keys sit under GROUP_CREATE_INVITE_KEY and carry the invited friends, their ids
     * and their names as separate entries.
     */
    public static final String GROUP_CREATE_INVITE_FRIENDS = "GROUP_CREATE_INVITE_FRIENDS";
    public static final String GROUP_CREATE_INVITE_IDS = "GROUP_CREATE_INVITE_IDS";
    public static final String GROUP_CREATE_INVITE_NAMES = "GROUP_CREATE_INVITE_NAMES";
    public static final String SEARCH_CAR_GROUP_KEY = "SEARCH_CAR_GROUP_KEY";
    /* 群信息key */
    public static final String GROUP_INFO_RECOME_KEY = "GROUP_INFO_RECOME_KEY";
    /* 群信息value */
    public static final String GROUP_INFO_RECOME_VALUE = "GROUP_INFO_RECOME_VALUE";
    /* 群信息key */
    public static final String GROUP_INFO_INVITE_KEY = "GROUP_INFO_INVITE_KEY";
    /* 群信息value */
    public static final String GROUP_INFO_INVITE_VALUE = "GROUP_INFO_INVITE_VALUE";
    /* 消息详情跳转 */
    public static final String INFOMATION_SKIP_TYPE_KEY = "INFOMATION_SKIP_TYPE_KEY";
    /**
     * Pairs with INFOMATION_SKIP_TYPE_KEY; the type values below are digit strings ("0" to "3"),
     * so compare them with equals, not as ints.
     */
    public static final String INFOMATION_SKIP_TARGET_KEY = "INFOMATION_SKIP_TARGET_KEY";
    /* 好友详情 */
    public static final String INFOMATION_SKIP_FRIEND_VALUE = "1";
    /* 技师详情 */
    public static final String INFOMATION_SKIP_TECH_VALUE = "2";
    /**
     * These two values are words, unlike the digit-string skip values around them.
     */
    public static final String INFOMATION_SEARCH_TECH_DETAIL = "technicianinfo";
    public static final String INFOMATION_SEARCH_FRIEND_DETAIL = "friendinfo";
    /* 查看车友圈 */
    public static final String INFOMATION_SKIP_SEARCH_VALUE = "3";
    /* 查看个人信息 */
    public static final String INFOMATION_SKIP_SELF_VALUE = "0";
    /* 搜索到的车组跳转表 */
    public static final String SEARCH_TO_SEARCH_KEY = "SEARCH_TO_SEARCH_KEY";
    /* 排行榜 */
    public static final String SEARCH_TECH_KEY = "SEARCH_TECH_KEY";
    /* 爱车详情 */
    public static final String SEARCH_CONTACT_KEY = "SEARCH_CONTACT_KEY";
    /* 爱车详情返回bean */
    public static final String SEARCH_CONTACT_ID_BACK = "SEARCH_CONTACT_ID_BACK";
    /* 检测报告 */
    public static final String SEARCH_REPORT_KEY = "SEARCH_REPORT_KEY";

    /* 点击菜单 跳去不同的地方 */
    public static final String GROUP_SEND_MESSAGE_SINGLE = "GROUP_SEND_MESSAGE_SINGLE";
    /* intent类型 群名称 */
    public static final String GROUP_NAME = "GROUP_NAME";
    /**
     * Sits beside GROUP_NAME and has no comment of its own; its value is its own name.
     */
    public static final String GROUP_LEVEL = "GROUP_LEVEL";
    /* 单聊标记 */
    public static final String GROUP_SEND_MESSAGE = "GROUP_SEND_MESSAGE";

}
