package com.renvenix.golo3.business.emergency;

import com.renvenix.golo3.business.push.BasePushMsg;
import com.renvenix.golo3.tools.ServiceLocator;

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

	/** The accepted emergencies are kept in one store, the one the push dialogs read (business.accept). */
	public void accept(String emergencyId) {
		ServiceLocator.get(com.renvenix.golo3.business.accept.AcceptLogic.class).accept(emergencyId);
	}

	public boolean isAccepted(String emergencyId) {
		return ServiceLocator.get(com.renvenix.golo3.business.accept.AcceptLogic.class).isAccepted(emergencyId);
	}
}
