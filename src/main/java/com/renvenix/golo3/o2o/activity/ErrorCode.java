package com.renvenix.golo3.o2o.activity;

/**
 * Error codes of BaseModel.
 */
public final class ErrorCode {

	/** The request went through. */
	public static final int NO_ERROR = 0;

	/** No answer could be had (no address for the action, no network, unreadable reply). */
	public static final int NETWORK_ERROR = -1;

	private ErrorCode() {
	}
}
