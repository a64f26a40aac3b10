/*
 * Sends device configuration commands and support queries for a device identified by its serial
 * number, and reports each reply through fireEvent with one of the int ids below. Support checks
 * go to DEVICE_SUPPORT and test whether a feature number appears in the returned support_list;
 * wifi state is read from WIFI_STATE; every other command is a map of serial_no, type and content
 * sent through the shared invoke helper to GOLO_DEVICE_CONFIG. No state is kept, so calls are
 * independent and each answer arrives only as its event.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class DeviceLogic extends BaseLogic {
    public static final int UPDATE_WIFI_STATE = 2;// 更新发射端状态
    public static final int RESET_WIFI_ACCOUNT = 3;// 重置WIFI出厂设置
    public static final int UPDATE_WIFI_ACCOUNT = 4;// 更新WIFI名称、密码
    public static final int GET_WIFI_STATE = 5;// 获取WIFI状态
    public static final int CLEAR_CODE = 6;// 清除故障码
    public static final int CANNEL = 7;// 取消检测
    public static final int DETECTION = 8;// 开始体检
    public static final int IS_SUPPORT = 9;// 判断设备是否支持相关功能

    public DeviceLogic(Context mContext) {
        super(mContext);
    }

    /**
     * Fires IS_SUPPORT with status, message and a boolean that is true only when the status is 0,
     * support_list is non-empty and it contains currentSupport as a whole number. isSupportWifi
     * and isSupportOneKeyClearCode both fire this same id, so a caller running both at once cannot
     * tell the replies apart by event id alone.
     */
    public void isSupport(Map<String, String> paramMap, final int currentSupport) {
        getServer(InterfaceConfig.DEVICE_SUPPORT, paramMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int status, String message, JSONObject json) {
                if (status == 0 && json != null) {
                    String support = json.optString("support_list");
                    if (!StringUtils.isEmpty(support)) {
                        fireEvent(IS_SUPPORT, String.valueOf(status), message, containsFeature(support, currentSupport));
                        return;
                    }
                }
                fireEvent(IS_SUPPORT, String.valueOf(status), message, false);
            }
        });
    }

    /**
     * Splits on runs of non-digits and matches whole tokens: for "1,2,5" and feature 2 the tokens
     * are "1", "2" and "5", giving true; for "12" and feature 2 the only token is "12", giving
     * false. A leading separator yields an empty first token, which never matches.
     */
    private static boolean containsFeature(String support, int feature) {
        String target = String.valueOf(feature);
        for (String item : support.split("\\D+")) {
            if (item.equals(target)) {
                return true;
            }
        }
        return false;
    }

    public void isSupportOneKeyClearCode(Map<String, String> paramMap) {
        isSupport(paramMap, 2);
    }

    public void isSupportWifi(Map<String, String> paramMap) {
        isSupport(paramMap, 1);
    }

    /**
     * 获取WIFI状态
     * 
     * @param paramMap
     */
    public void getWifiState(Map<String, String> paramMap) {
        goloInterface.getServer(InterfaceConfig.WIFI_STATE, paramMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int status, String message, JSONObject json) {
                // Defaults of 0, "" and "" are fired when the reply has no JSON; the event carries
                // status, message, state, name and password in that order whatever the status.
                int state = 0;
                String name = "";
                String password = "";
                if (json != null) {
                    state = json.optInt("wifi_status");// 当前档位wifi状态
                    name = json.optString("wifi_name");// 当前档位wifi名
                    password = json.optString("wifi_password");// 当前档位wifi密码
                }
                fireEvent(GET_WIFI_STATE, String.valueOf(status), message, state, name, password);
            }
        });
    }

    private void invoke(Map<String, String> paramMap, final int currentFlag) {
        // All configuration commands share this endpoint and callback; the caller chooses the
        // event id, and only the status and message reach it.
        getServer(InterfaceConfig.GOLO_DEVICE_CONFIG, paramMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int status, String message, JSONObject json) {
                fireEvent(currentFlag, String.valueOf(status), message);
            }
        });
    }

    /**
     * 更新发射端状态
     *
     * @param serialNo
     * @param isOpen
     */
    public void updateWifiState(String serialNo, boolean isOpen) {
        // The three wifi commands all send type "45" and differ only in the name, password, type,
        // index and state fields of the JSON serialized into the content parameter.
        Map<String, String> paramMap = new ArrayMap<String, String>();
        paramMap.put("serial_no", serialNo);
        paramMap.put("type", "45");
        JSONObject joData = new JSONObject();
        // If building the JSON throws, the exception is dropped: no request is sent and no event
        // fires, so a listener waiting on UPDATE_WIFI_STATE receives nothing.
        try {
            joData.put("name", "");
            joData.put("password", "");
            joData.put("type", "1");
            joData.put("index", "1");
            joData.put("state", isOpen ? "1" : "0");

            paramMap.put("content", joData.toString());
            invoke(paramMap, UPDATE_WIFI_STATE);
        } catch (Exception e) {
        }
    }

    /**
     * 更新WIFI名称、密码
     *
     * @param serialNo
     * @param name
     * @param password
     */
    public void updateWifiSSid(String serialNo, String name, String password) {
        Map<String, String> paramMap = new ArrayMap<String, String>();
        paramMap.put("serial_no", serialNo);
        paramMap.put("type", "45");
        JSONObject joData = new JSONObject();
        try {
            joData.put("name", name);
            joData.put("password", password);
            joData.put("type", "3");
            joData.put("index", "2");
            joData.put("state", "0");

            paramMap.put("content", joData.toString());
            invoke(paramMap, UPDATE_WIFI_ACCOUNT);
        } catch (Exception e) {
        }
    }

    /**
     * 重置WIFI出厂设置
     */
    public void resetWifiSSid(String serialNo) {
        Map<String, String> paramMap = new ArrayMap<String, String>();
        paramMap.put("serial_no", serialNo);
        paramMap.put("type", "45");
        JSONObject joData = new JSONObject();
        try {
            joData.put("name", "");
            joData.put("password", "");
            joData.put("type", "2");
            joData.put("index", "3");
            joData.put("state", "0");

            paramMap.put("content", joData.toString());
            invoke(paramMap, RESET_WIFI_ACCOUNT);
        } catch (Exception e) {
        }
    }

    /**
     * 一键清码
     * 
     * @param serialNo
     */
    public void clearCode(String serialNo) {

        // clearCode, detection and cannel all send type "42"; the plain content value, "3", "1"
        // and "0" respectively, is the only parameter that differs between them.
        Map<String, String> paramMap = new ArrayMap<String, String>();
        paramMap.put("serial_no", serialNo);
        paramMap.put("type", "42");
        paramMap.put("content", "3");
        invoke(paramMap, CLEAR_CODE);
    }

    /**
     * 开始体检
     * 
     * @param serialNo
     */
    public void detection(String serialNo) {

        Map<String, String> paramMap = new ArrayMap<String, String>();
        paramMap.put("serial_no", serialNo);
        paramMap.put("type", "42");
        paramMap.put("content", "1");
        invoke(paramMap, DETECTION);
    }

    /**
     * 取消体检
     * 
     * @param serialNo
     */
    public void cannel(String serialNo) {

        Map<String, String> paramMap = new ArrayMap<String, String>();
        paramMap.put("serial_no", serialNo);
        paramMap.put("type", "42");
        paramMap.put("content", "0");
        invoke(paramMap, CANNEL);
    }
}
