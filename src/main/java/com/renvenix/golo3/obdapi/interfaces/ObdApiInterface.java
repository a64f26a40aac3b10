/*
 * Receives one result code, from login (0 or -1) or setWIFI.
 */
package com.renvenix.golo3.obdapi.interfaces;

public interface ObdApiInterface {
	public void OnResult(int resultCode);
}
