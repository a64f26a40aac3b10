package com.renvenix.golo3.business.im.mine.logic;

import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.Map;

/**
 * The user's own account as the older screens use it: log in (login_key, password, imei, app_id
 * ...). The log-in goes through the app's log-in logic (which keeps the session and starts what
 * follows a log-in); listeners hear LOGIN with the server's status as text ("0" on success) and
 * its message. A cancelled log-in is not told.
 */
public class MineLogic extends PropertyObservable implements PropertyListener {

	public static final int LOGIN = 1;

	private LoginLogic loginLogic;
	private volatile boolean cancelled;

	public void login(Map<String, String> params) {
		cancelled = false;
		if (loginLogic != null) {
			loginLogic.removeListener(this);
		}
		loginLogic = new LoginLogic(ApplicationConfig.context);
		loginLogic.addListener(this, LoginLogic.LOGIN);
		// the server keeps the MD5 of the password
		params.put("password", MD5Util.MD5(params.get("password")));
		loginLogic.login(params);
	}

	/** Stops waiting for the log-in that is running. */
	public void cancelLogin() {
		cancelled = true;
		if (loginLogic != null) {
			loginLogic.removeListener(this);
		}
	}

	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		if (sender == loginLogic && what == LoginLogic.LOGIN) {
			loginLogic.removeListener(this);
			if (!cancelled) {
				fireEvent(LOGIN, args);
			}
		}
	}
}
