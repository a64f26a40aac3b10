package com.renvenix.golo3.business.emergency;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * The tabs of my emergencies with news, and the emergencies the user accepted.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class AcceptLogic extends BasePushMsg {

	public boolean hasUnreadMessage(Object tabCode) {
		return count(tabCode) > 0;
	}

	public void markMessageRead(Object tabCode) {
		clearCount(tabCode);
	}

	public void accept(String emergencyId) {
		if (emergencyId != null)
			putTime("accepted_" + emergencyId, System.currentTimeMillis());
	}

	public boolean isAccepted(String emergencyId) {
		return emergencyId != null && getTime("accepted_" + emergencyId) > 0;
	}
}
