package com.renvenix.golo3.friends.activity;

/**
 * The "+" button of the friends screen's own title bar opens the same "add friends" menu as the
 * right menu.
 */
class AddButtonItemListener extends RightMenuItemListener {

	AddButtonItemListener(FriendsActivity activity) {
		super(activity);
	}
}
