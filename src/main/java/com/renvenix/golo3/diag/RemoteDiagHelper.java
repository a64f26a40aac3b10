package com.renvenix.golo3.diag;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 远程诊断的辅助方法：本机保存的诊断设备信息（DiagnoseUtils 存在 "diagnose_data" 中的 {序列号, 时间}）、
 * 车型配置文件状态、远程诊断标志，以及没有设备时的提示。
 */
public class RemoteDiagHelper {

	/** 应用文件目录（外部存储下的 golo3） */
	public static String basePath = storageRoot();

	/** True while a remote diagnosis session is going on. */
	public static boolean isRemoting = false;

	/** The user asked for a remote diagnosis (set before the friend's info is loaded). */
	private static boolean remoteFlag = false;

	private static String storageRoot() {
		File dir = Environment.getExternalStorageDirectory();
		return (dir == null ? "" : dir.getAbsolutePath()) + File.separator + "golo3" + File.separator;
	}

	/** {serialNo, time} of the diagnosis device saved under key, or null. */
	public static String[] getSerialNumbers(Context context, String key) {
		return DiagnoseUtils.getSerialNoByUserId(context, key);
	}

	/** The saved {serialNo, time} under the device serial number, or null. */
	public static String[] getRemoteCodes(Context context, String serialNo) {
		return DiagnoseUtils.getSerialNoByUserId(context, serialNo);
	}

	/** The saved {serialNo, time} of the Bluetooth device bound under key, or null. */
	public static String[] getBluetoothInfo(Context context, String key) {
		return DiagnoseUtils.getSerialNoByUserId(context, key);
	}

	/** VEHICLE_CONFIG_FILE_EXIST (0), _NO (1) or _REDOWNLOAD (2) for the car's config file. */
	public static int getConfigFileState(String serialNo) {
		return DiagnoseUtils.queryVehicleConfigFile(serialNo);
	}

	public static void setRemoteDiag(boolean remote) {
		isRemoting = remote;
	}

	public static void setRemoteFlag(boolean flag) {
		remoteFlag = flag;
	}

	public static boolean isRemoteFlag() {
		return remoteFlag;
	}

	/** No diagnosis device: offers to buy or activate one. */
	public static void showRemotePrompt(Context context) {
		DiagnoseUtils.showActiveDevice(context);
	}

	/** No device bound: offers to buy or activate one. */
	public static void promptBindDevice(Context context) {
		DiagnoseUtils.showActiveDevice(context);
	}
}
