package com.renvenix.golo3.business.notice;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Red dots of the red-packet screen: a dot shows while a red packet was got, set or expired
 * after the time the user last looked at that list.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class OrderCountService extends BasePushMsg {

	private boolean newerThanSeen(String kind) {
		return getTime("latest_" + kind) > getTime("seen_" + kind);
	}

	/** The push handlers note the time of the newest red packet of a kind. */
	public void putLatestTime(String kind, long time) {
		if (time > getTime("latest_" + kind))
			putTime("latest_" + kind, time);
	}

	public boolean isShowGetRedDot() {
		return newerThanSeen("get");
	}

	public boolean isShowSetRedDot() {
		return newerThanSeen("set");
	}

	public boolean isShowExpiredRedDot() {
		return newerThanSeen("expired");
	}

	public void setGetRedTime(long time) {
		putTime("seen_get", time);
	}

	public void setSetRedTime(long time) {
		putTime("seen_set", time);
	}

	public void setExpiredRedTime(long time) {
		putTime("seen_expired", time);
	}
}
