package com.renvenix.golo3.business.notice;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Badges of the main screens: packages and washing (notices, updates, reminders), and the
 * user's notices, service and system messages.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class MessageBadgeManager extends BasePushMsg {

	public boolean hasPackageNotice() {
		return count("package_notice") > 0;
	}

	public boolean hasPackageUpdate() {
		return count("package_update") > 0;
	}

	public boolean hasWashNotice() {
		return count("wash_notice") > 0;
	}

	public boolean hasWashUpdate() {
		return count("wash_update") > 0;
	}

	public boolean hasWashReminder() {
		return count("wash_reminder") > 0;
	}

	public boolean hasUnreadNotice() {
		return count("notice") > 0;
	}

	public boolean hasUnreadService() {
		return count("service") > 0;
	}

	public boolean hasUnreadSystem() {
		return count("system") > 0;
	}
}
