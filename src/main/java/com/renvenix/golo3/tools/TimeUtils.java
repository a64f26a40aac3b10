package com.renvenix.golo3.tools;

/**
 * 时长拆分
 */
public class TimeUtils {

	/** 分钟数文本拆为 {小时, 分钟} */
	public static int[] splitHourMinute(String minutes) {
		return DateUtils.toHourMinute(minutes);
	}
}
