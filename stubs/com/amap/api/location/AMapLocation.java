// Stand-in for the AMap SDK: one location fix (GCJ02), with its error code (0 for a fix) and
// the address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	/** No fix: the device has no location source (no GPS, Wi-Fi or cell data). */
	static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

	private int errorCode;
	private String errorInfo = "success";
	private String address = "";

	AMapLocation(String provider) {
		super(provider);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getAddress() {
		return address;
	}

	void fail(int errorCode, String errorInfo) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	void setAddress(String address) {
		this.address = address;
	}
}
