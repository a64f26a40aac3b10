package com.renvenix.golo3.business.friends;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * The friend search of the seller's screens; destroy drops its listeners when the screen closes.
 */
public class FriendsManager extends PropertyObservable {

	public void destroy() {
		clearListeners();
	}
}
