/*
 * Persists per-device connector values in the golo_connector_preferences store, keying each entry
 * by a fixed prefix joined to the device serial number with an underscore. It also reports a
 * downloaded firmware version to the server through the given connector interface, and on success
 * rewrites the locally stored version pair so that its second part holds that version.
 */
package com.renvenix.golo3.utils;

import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PreferenceHelper;

public class ConnectorTool {
    private static final String DPU_VERSION_INFO = "dpu_version_info";
    private static final String GOLO_CONNECTOR_PREFERENCES = "golo_connector_preferences";
    private static final String WIFI_SSID = "wifi_ssid";

    public static void saveWiFiSSID(String serial_no, String ssid) {
        // For serial "123" the key is "wifi_ssid_123", so each serial keeps its own SSID and a
        // later save for the same serial overwrites the earlier one.
        PreferenceHelper.write(ApplicationConfig.context, GOLO_CONNECTOR_PREFERENCES, String.format("%s_%s", WIFI_SSID, serial_no), ssid);
    }

    public static String getWiFiSSID(String serial_no) {
        return PreferenceHelper.readString(ApplicationConfig.context, GOLO_CONNECTOR_PREFERENCES,
                String.format("%s_%s", WIFI_SSID, serial_no));
    }

    public static void saveDpuVersionInfo(String serial_no, String version) {
        PreferenceHelper.write(ApplicationConfig.context, GOLO_CONNECTOR_PREFERENCES, String.format("%s_%s", DPU_VERSION_INFO, serial_no), version);
    }

    public static String getDpuVersionInfo(String serial_no) {
        return PreferenceHelper.readString(ApplicationConfig.context, GOLO_CONNECTOR_PREFERENCES,
                String.format("%s_%s", DPU_VERSION_INFO, serial_no),"V,V");
    }

    /** 已下载版本号*/
    private static final String DOWNLOADED_VERSION = "downloaded_version";

    /* 上传服务器已经下载bin版本号
    */
    public static void uploadDownloadBINVersion(final ConnectorManagerInterface connectorInterface,final String serial_no,final String version){
        connectorInterface.updateDownloadBINVersion(serial_no, version, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int i, String s, String s1) {
                // Code 0 is the only success case; any other code only logs the serial and version
                // and leaves the stored pair as it was.
                if (i == 0){//提交成功
                    GoloLog.v("updateDownloadBINVersion", s);
                    // The stored value is treated as a comma-separated pair, and only its first
                    // part is carried over.
                    String[] vs = ConnectorTool.getDpuVersionInfo(serial_no).split(",");
                    // For a stored "A,B" and a version "C" this saves "A,C", so the next read
                    // still splits into two parts.
                    ConnectorTool.saveDpuVersionInfo(serial_no, String.format("%s,%s", vs[0], version));//本地保存已下载版本号
                } else {
                    GoloLog.e("updateDownloadBINVersion", String.format("提交downloadBIN版本失败，%s,%s", serial_no, version));
                }
            }
        });
    }
}
