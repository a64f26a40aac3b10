/*
 * Holds one WiFi exchange: a command code, its payload text, an error code and a list of WiFi
 * entries, each a string-to-string map.
 */
package com.renvenix.golo3.interfaces.car.connector.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 Description:golo mini WiFi交互信息
 */
public class GoloWiFiBean {
    /**
     * Key names for WiFi entries; nothing in this class reads or writes them.
     */
    public static final String WIFI_SSID = "ssid";
    public static final String WIFI_PASSWORD = "password";
    public static final String WIFI_MARK = "mark";

    private byte cmdCode;                       //指令类型
    private String value;                   //协议数据内容
    private int errorCode;                  //错误码
    /**
     * Starts empty, so the getter returns a list rather than null until setWifiList(null) is
     * called; the setter keeps the caller's list itself, so later changes to it show here.
     */
    private List<HashMap<String, String>> wifiList = new ArrayList<HashMap<String, String>>();

    public byte getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(byte cmdCode) {
        this.cmdCode = cmdCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<HashMap<String, String>> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<HashMap<String, String>> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public String toString() {
        return "GoloWiFiBean{" + "cmdCode=" + cmdCode + ", value='" + value + '\'' + ", errorCode=" + errorCode + ", wifiList=" + wifiList + '}';
    }
}
