/*
 * Passes a vehicle configuration request with its serial number and auto code straight to
 * ConfigLoader.loadConfig.
 */
package com.renvenix.golo3.utils;

import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;

/**
 * 车型配置下载（即 ConfigLoader.loadConfig）
 */
public class VehicleConfigUtils {

	public static void loadConfig(VehicleConfigInterface vci, String serialNo, String autoCode) {
		ConfigLoader.loadConfig(vci, serialNo, autoCode);
	}
}
