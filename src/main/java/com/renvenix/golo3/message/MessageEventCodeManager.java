/*
 * Defines the integer codes that identify system and messaging events: system codes 1 to 5 and
 * 2457, message codes 144 to 148 and 150 to 153 and 2449 to 2455, a run from 131073 to 131080, and
 * speech at 2456. The class extends PropertyObservable and adds no behavior of its own, since its
 * destory method does nothing.
 */
package com.renvenix.golo3.message;

import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;

/**
 * @ClassName: MessageEventCodeManager
 * @Description: 消息事件码管理类
 */
public class MessageEventCodeManager extends PropertyObservable implements DestoryAble{

	/*********************** 系统相关 **********************/
	
	/** 威胁生命下载成功 */
	public static final int TRANSMISSON_SUCCESS = 1;
	/** 威胁生命下载失败 */
	public static final int TRANSMISSON_FAILURE = 2;
	/**威胁生命下载结束，开始删除记录*/
	public static final int TRANSMISSON_DOWNLOAD_DEAL_END = 3;
	/*积分红点*/
	public static final int REWARD_RED = 4;
	/*本人的位置信息刷新*/
	public static final int GOLOEYE_REFRESH = 5;
	
	// 威胁生命下载中
	public static final int TRANSMISSON_ONLOADING_CURRENT = 2457;
	
	/*********************** 消息相关 **********************/

	/** 进入消息界面通知 **/
	public static final int MESSAGE_BACK = 150;
	/** 紧急呼救通知 **/
	public static final int EMERGENCY = 151;
	/** 群拆分通知 **/
	public static final int CAR_GROUP_NOTI = 152;
	/** 车队更名 **/
	public static final int GROUP_RENAME_CHANGE_NOTI = 153;
	/**好友新增加群通知**/
	public static final int FRIENDS_ADD_GROUP_NOTICE = 144;
	/**好友邀请入群通知**/
	public static final int GROUP_FRIENDS_INVITE_NOTICE = 145;
	/**好友申请入群通知**/
	public static final int GROUP_FRIENDS_APPLY_NOTICE = 146;
	/** GoloActivity onNewIntent */
	public static final int ON_NEW_INTENT = 147;
	/** GoloActivity onKeyDown */
	public static final int ON_KEY_DOWN = 148;
	/** 登入聊天服务器 */
	public static final int IM_SERVER_CONNECTD = 2449;
	/** 聊天服务器断开连接 */
	public static final int IM_SERVER_DISCONNECTED = 2450;
	/** 聊天服务器应用由后台切换至前台 */
	public static final int APP_REOPEN = 2451;
	/** 群昵称更改 */
	public static final int GROUP_NAME_CHANGE = 2452;
	/** 踢出群 */
	public static final int KICK_GROUP = 2453;
	/** 开始登陆聊天服务器 */
	public static final int START_CONNECT_TO_IM_SERVER = 2454;
	/** 收到离线消息 */
	public static final int RECEIVE_OFFLINE_MESSAGE_END = 2455;
	/************底盘诊断的刷新*************************************/
	/** 登陆之后跳转到行车场景 */
	public static final int LOGIN_JUMP_TO_DRIVING_FRAGMENT = 131073;
	/**
	 * No two codes in this class share a value; a new code must take an unused one, or anything
	 * comparing codes could not tell the two events apart.
	 */
	public static final int LOGIN_FROM_SERVICE_JUMP_TO_DRIVING_FRAGMENT = 131074;
	public static final int AUTO_REPORT_NOTI = 131075;
	public static final int TRAFFIC_LIFT = 131076;
	public static final int REFRESH_MINE_EMERGENCY = 131077;
	public static final int DOUBLE_CLICK_EVENT = 131078;
	public static final int DIAG_NEW = 131079;
	public static final int SIMULATE_SEND_MSG = 131080;

	/************语音播报******************************/
	public static final int SPEAK_TEXT = 2456;
	
	/**
	 * Empty, since every field here is a static constant and nothing is held per instance.
	 */
	@Override
	public void destory() {

	}
}
