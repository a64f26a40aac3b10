/*
 * Keeps firmware download state in two stores: the comma-separated version record held by
 * ConnectorTool and the entries in ConnectorPreferences. After the server confirms a version, the
 * downloaded version, the second field of the record and the pending flag are all updated for that
 * serial number.
 */
package com.renvenix.golo3.utils;

import android.content.Context;

import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface;

/**
 * 接头固件升级的记录：版本记录（"当前版本,已下载版本"，见 ConnectorTool）、已下载版本、待安装标记
 */
public class ConnectorUpgradeUtils {

	public static String getVersionRecord(String serialNo) {
		return ConnectorTool.getDpuVersionInfo(serialNo);
	}

	public static void saveVersionRecord(String serialNo, String record) {
		ConnectorTool.saveDpuVersionInfo(serialNo, record);
	}

	public static String getDownloadedVersion(String serialNo) {
		return ConnectorPreferences.getDownloadedVersion(serialNo);
	}

	/**
	 * 向服务器确认版本 version 的固件包，成功后记为已下载并标记待安装
	 */
	public static void downloadFirmware(ConnectorManagerInterface connectorInterface, final String serialNo,
			final String version) {
		connectorInterface.updateDownloadBINVersion(serialNo, version, new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int code, String msg, String data) {
				if (code == 0) {
					ConnectorPreferences.saveDownloadedVersion(serialNo, version);
					// The record's first field is kept and the second is replaced; for example,
					// "1.02,1.02" with version "1.05" becomes "1.02,1.05".
					String[] vs = getVersionRecord(serialNo).split(",");
					saveVersionRecord(serialNo, String.format("%s,%s", vs[0], version));
					ConnectorPreferences.setUpgradeFlag(serialNo, true);
				}
			}
		});
	}

	/** 标记已下载的固件待安装（连接接头后由诊断服务写入） */
	public static void installFirmware(Context context, String serialNo, String version) {
		// Unlike downloadFirmware, this makes no server call and leaves the version record
		// unchanged.
		ConnectorPreferences.saveDownloadedVersion(serialNo, version);
		ConnectorPreferences.setUpgradeFlag(serialNo, true);
	}
}
