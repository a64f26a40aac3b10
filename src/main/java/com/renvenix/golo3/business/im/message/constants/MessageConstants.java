package com.renvenix.golo3.business.im.message.constants;

import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;

/**
 * Chat constants the screens pass when they open a chat ("Roles" extra).
 */
public class MessageConstants {

	/** The other side is a shop (merchant). */
	public static final String shopRole = RosterRoleConstants.SHOP_ROLE;
}
