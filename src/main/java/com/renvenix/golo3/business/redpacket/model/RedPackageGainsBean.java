package com.renvenix.golo3.business.redpacket.model;

import java.io.Serializable;

/**
 * One red packet I gained: who it came from (name and face url), the amount in yuan and when
 * (seconds since 1970, as text).
 */
public class RedPackageGainsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;
	private String userName;
	private String amount;
	private String created;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
