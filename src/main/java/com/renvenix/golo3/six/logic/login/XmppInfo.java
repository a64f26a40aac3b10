/*
 * Connection details from the login reply; port is an int, so an absent value reads as 0, while
 * host and domain stay null.
 */
package com.renvenix.golo3.six.logic.login;

/**
 * 登录接口返回的 xmpp 连接信息
 */
public class XmppInfo {
	/** 服务器地址 */
	public String host;
	/** 端口 */
	public int port;
	/** 服务名（域） */
	public String domain;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
