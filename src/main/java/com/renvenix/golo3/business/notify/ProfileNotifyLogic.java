package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * A pushed notice that the user's profile changed on the server (the notify code): listeners hear
 * 1 with the code and reload what they show.
 */
public abstract class ProfileNotifyLogic extends PropertyObservable {

	public static final int UPDATE = 1;

	public void notifyUpdate(String code) {
		fireEvent(UPDATE, code);
	}
}
