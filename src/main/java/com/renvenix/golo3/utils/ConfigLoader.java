/*
 * Stores car model data per device serial number in the preference file vehicle_config_loader and
 * starts config work through VehicleConfigTools. Each of the three config entry points first saves
 * the auto code for the serial number, then hands off. loadConfig follows a dynamic-config
 * response, updateConfig starts a new detection for a CarCord, and downloadConfig looks the car up
 * by serial number to get its auto code.
 */
package com.renvenix.golo3.utils;

import android.content.Context;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 车型配置：下载、重新检测，以及按序列号保存的配置信息（见 VehicleConfigTools）
 */
public class ConfigLoader {

	private static final String FILE = "vehicle_config_loader";

	/**
	 * Joins the name and the serial number with an underscore; for example, "auto_code" and
	 * "12345" give "auto_code_12345", and a null serial number gives "auto_code_null".
	 */
	private static String key(String name, String serialNo) {
		return String.format("%s_%s", name, serialNo);
	}

	/** 按检测结果下载该车的配置文件 */
	public static void loadConfig(VehicleConfigInterface vci, String serialNo, String autoCode) {
		save(vci, serialNo, autoCode);
		VehicleConfigTools.followingDynamicConfigRespone(vci, serialNo, autoCode);
	}

	/** 重新检测并更新配置 */
	public static void updateConfig(VehicleConfigInterface vci, CarCord carCord) {
		save(vci, carCord.getSerial_no(), carCord.getAuto_code());
		VehicleConfigTools.beginDynamicConfig(vci, carCord);
	}

	/** 按该序列号的车的车型下载其配置 */
	public static void downloadConfig(Context context, String serialNo) {
		CarCord car = ServiceLocator.get(VehicleLogic.class).getCarBySerialNo(serialNo);
		// The looked-up car's auto code drives the download, using a new VehicleConfigInterface
		// built on the given context.
		loadConfig(new VehicleConfigInterface(context), serialNo, car.getAuto_code());
	}

	/** 配置文件信息（"版本,日期"） */
	public static String getVersionInfo(String serialNo) {
		return VehicleConfigTools.getLocateConfigFileInfo(serialNo);
	}

	public static String getConfigPath(String serialNo) {
		return VehicleConfigTools.getConfigFilePath(serialNo);
	}

	/**
	 * Writes only the auto_code key through ApplicationConfig.context; the six-argument overload
	 * below adds devtype, sn and senddata under the same serial number.
	 */
	public static void save(VehicleConfigInterface vci, String serialNo, String autoCode) {
		PreferenceHelper.write(ApplicationConfig.context, FILE, key("auto_code", serialNo), autoCode);
	}

	/** 保存车型及其设备参数 */
	public static void save(VehicleConfigInterface vci, String serialNo, String autoCode, String devType, String sn,
			String sendData) {
		save(vci, serialNo, autoCode);
		PreferenceHelper.write(ApplicationConfig.context, FILE, key("devtype", serialNo), devType);
		PreferenceHelper.write(ApplicationConfig.context, FILE, key("sn", serialNo), sn);
		PreferenceHelper.write(ApplicationConfig.context, FILE, key("senddata", serialNo), sendData);
	}
}
