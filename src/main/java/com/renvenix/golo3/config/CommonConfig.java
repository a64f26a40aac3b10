package com.renvenix.golo3.config;

import com.renvenix.golo3.six.config.ServerReturnCode;

/**
 * 界面间传值的 key 与请求结果码
 */
public class CommonConfig {
	/** 检测结果（JSON 数组文本） */
	public static final String INSPECTION_RESULT = "inspection_result";
	/** 车辆 */
	public static final String KEY_VEHICLEBEAN = "vehicle_bean";
	/** 请求失败：没有网络 */
	public static final int REQUEST_COMMUNITY_NET_ERROR = ServerReturnCode.NET_WORK_FAIL;
}
