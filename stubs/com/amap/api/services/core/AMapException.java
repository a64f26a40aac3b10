// Stand-in for the AMap SDK: a failed search request; CODE_AMAP_SUCCESS is the code of an
// answered one.
package com.amap.api.services.core;

public class AMapException extends Exception {

	public static final int CODE_AMAP_SUCCESS = 1000;

	public AMapException(String message) {
		super(message);
	}
}
