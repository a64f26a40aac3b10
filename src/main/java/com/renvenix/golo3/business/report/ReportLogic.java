package com.renvenix.golo3.business.report;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * New reports of a car waiting for the owner (per serial number).
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class ReportLogic extends BasePushMsg {

	private String serialNo;

	/** The car whose reports are being looked at. */
	public void updateSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public int getWaitReplyCount(String serialNo) {
		return count(serialNo);
	}

	public void clearReportCount(String serialNo) {
		clearCount(serialNo);
	}
}
