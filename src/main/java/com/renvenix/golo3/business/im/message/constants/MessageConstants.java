package com.renvenix.golo3.business.im.message.constants;

import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;

/**
 * Chat constants the screens pass when they open a chat ("Roles" extra).
 */
public class MessageConstants {

	/** The other side is a shop (merchant). */
	public static final String shopRole = RosterRoleConstants.SHOP_ROLE;

	/** The roles of the other side of a chat, as MessageConstants.RosterRoleConstants.X. */
	public static class RosterRoleConstants extends com.renvenix.golo3.business.im.message.roster.RosterRoleConstants {
	}
}
