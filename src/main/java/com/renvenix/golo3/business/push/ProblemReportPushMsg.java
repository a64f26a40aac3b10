package com.renvenix.golo3.business.push;

/**
 * Unread problem-report pushes (cloud reading of a car's reports), counted per car.
 */
public class ProblemReportPushMsg extends BasePushMsg {

	public void clearMsgCount4CarId(String mineCarId) {
		clearKey(mineCarId);
	}
}
