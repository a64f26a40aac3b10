/*
 * Per-serial-number store in the preference file golo_connector_preferences for connector upgrade
 * state: the last upgrade result, a pending-upgrade flag, the downloaded version and version info.
 * Each getter and setter pair shares one key from key(), so a value can be read back only with the
 * serial number it was written under.
 */
package com.renvenix.golo3.utils;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PreferenceHelper;

/**
 * 接头升级相关的本地记录（按序列号保存）
 */
public class ConnectorPreferences {
	static final String FILE = "golo_connector_preferences";
	private static final String UPGRADE_RESULT = "upgrade_result";
	private static final String UPGRADE_FLAG = "upgrade_flag";
	static final String DOWNLOADED_VERSION = "downloaded_version";
	private static final String VERSION_INFO = "version_info";

	private static String key(String name, String serialNo) {
		// The key format is name_serial; for example, upgrade_flag with serial 12345 becomes
		// upgrade_flag_12345, and a null serial becomes the text null.
		return String.format("%s_%s", name, serialNo);
	}

	public static void saveUpgradeResult(String serialNo, String result) {
		PreferenceHelper.write(ApplicationConfig.context, FILE, key(UPGRADE_RESULT, serialNo), result);
	}

	public static String getUpgradeResult(String serialNo) {
		return PreferenceHelper.readString(ApplicationConfig.context, FILE, key(UPGRADE_RESULT, serialNo));
	}

	/** 是否有待安装的升级 */
	public static void setUpgradeFlag(String serialNo, boolean flag) {
		PreferenceHelper.write(ApplicationConfig.context, FILE, key(UPGRADE_FLAG, serialNo), flag);
	}

	public static boolean getUpgradeFlag(String serialNo) {
		// ConnectorUpgradeUtils sets this flag to true after a firmware download is confirmed or
		// an install is marked.
		return PreferenceHelper.readBoolean(ApplicationConfig.context, FILE, key(UPGRADE_FLAG, serialNo));
	}

	public static void saveDownloadedVersion(String serialNo, String version) {
		PreferenceHelper.write(ApplicationConfig.context, FILE, key(DOWNLOADED_VERSION, serialNo), version);
	}

	public static String getDownloadedVersion(String serialNo) {
		return PreferenceHelper.readString(ApplicationConfig.context, FILE, key(DOWNLOADED_VERSION, serialNo));
	}

	public static void saveVersionInfo(String serialNo, String info) {
		PreferenceHelper.write(ApplicationConfig.context, FILE, key(VERSION_INFO, serialNo), info);
	}

	public static String getVersionInfo(String serialNo) {
		return PreferenceHelper.readString(ApplicationConfig.context, FILE, key(VERSION_INFO, serialNo));
	}
}
