package com.renvenix.golo3.message;

import java.io.Serializable;

/**
 * Plain result of a group call (dismiss, quit, modify, upgrade ...): the server's status code for
 * the operation, 1 when it was carried out. Filled from the reply's data by fastjson.
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int statusCode;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
