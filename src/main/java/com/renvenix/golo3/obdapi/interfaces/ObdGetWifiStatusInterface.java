/*
 * Receives a code and two strings, both empty when the request fails.
 */
package com.renvenix.golo3.obdapi.interfaces;

public interface ObdGetWifiStatusInterface {
	public void OnResult(int resultCode, String ssidName, String psdKey);
}
