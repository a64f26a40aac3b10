/*
 * Holds the login reply's user, token and xmpp parts and decides from them whether a usable login
 * exists.
 */
package com.renvenix.golo3.six.logic.login;

/**
 * 登录接口返回的 data：{"user":{..},"token":"..","xmpp":{..}}
 */
public class LoginInfo {
	public UserInfo user;
	public String token;
	public XmppInfo xmpp;

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public XmppInfo getXmpp() {
		return xmpp;
	}

	public void setXmpp(XmppInfo xmpp) {
		this.xmpp = xmpp;
	}

	/**
	 * 没有用户或没有 token 时视为未登录
	 */
	public boolean isLoginInfoNull() {
		// Example: a user with user_id "42" and token "" still counts as not logged in; user_id
		// and token must both be non-empty.
		return user == null || user.user_id == null || user.user_id.length() == 0
				|| token == null || token.length() == 0;
	}
}
