/*
 * Holds shared constants: broadcast action strings, activity request codes, and a mutable static
 * first-start flag for the main activity. Senders and receivers of a broadcast must use the same
 * string.
 */
package com.mibevik.util;

public class Consts {
	/**
	 * 广播Action:Home键被点击
	 */
	public static final String BROADCAST_HOME_PRESSED = "com.zenmeno.golo3.home_pressed";
	
	/**
	 * 广播Action:退出远程诊断
	 */
	public static final String BROADCAST_EXIT_REMOTE_DIAG = "com.zenmeno.golo3.exit_remote_diag";
	
	/**
	 * MainActivity首次启动标志
	 */
	public static int mainActivityIsFirstStart = 0;
	
	/**
	 * 拍照请求码
	 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 1001;
	/**
	 * 选择照片请求码
	 */
	public static final int REQUEST_CODE_SELECT_PICTURE = 1000;
	/**
	 * 选择视频请求码
	 */
	public static final int REQUEST_CODE_SELECT_VIDEO = 1002;
	/**
	 * 录制视频请求码
	 */
	public static final int REQUEST_CODE_TAKE_VIDEO = 1003;
	/**
	 * Like the request codes 1000 to 1003, these action strings must stay distinct. A receiver
	 * registered for one string gets nothing that is sent under another.
	 */
	public static final String BROADCAST_ON_ACTIVITY_RESULT_TAKE_PICTURE = "com.zenmeno.broadcast.on_activity_result_take_picture";
	public static final String BROADCAST_ON_ACTIVITY_RESULT_SELECT_PICTURE = "com.zenmeno.broadcast.on_activity_result_select_picture";
	public static final String BROADCAST_ON_ACTIVITY_RESULT_PICTURE_PREVIEW = "com.zenmeno.broadcast.on_activity_result_picture_preview";
	public static final String BROADCAST_ON_ACTIVITY_RESULT_SELECT_VIDEO = "com.zenmeno.broadcast.on_activity_result_select_video";

}
