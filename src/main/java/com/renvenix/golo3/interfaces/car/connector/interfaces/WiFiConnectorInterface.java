package com.renvenix.golo3.interfaces.car.connector.interfaces;

import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;

/**
 * The Wi-Fi settings of a golo box as the Wi-Fi screens use them: name, password, sleep time and
 * the third-party network mode, all sent over the box's own link. Answers reach the
 * SettingsCallBack.
 */
public class WiFiConnectorInterface extends GoloWifiSettings {

    public WiFiConnectorInterface(SettingsCallBack settingsCallBack, int readTimeout) {
        super(settingsCallBack, readTimeout);
    }

    public WiFiConnectorInterface(SettingsCallBack settingsCallBack) {
        super(settingsCallBack);
    }

    /**
     * Switches the box's network mode (mode "0" join a network, "1" own hotspot, "3" check),
     * with the option and the network's name and password where the mode needs them.
     */
    public void sendWifiCommand(String mode, String option, String serialNo, String ssid, String password) {
        switchNetModel(mode, option, serialNo, ssid, password);
    }

    /**
     * Drops the link, so the next command opens a fresh one.
     */
    public void reset() {
        stop();
    }

    public void stopTask() {
        stop();
    }

    public void queryDormancyTime(String serialNo) {
        queryWiFiSleepTime(serialNo);
    }

    public void setDormancyTime(String serialNo, int minutes) {
        setWiFiSleepTime(serialNo, minutes);
    }

    public void queryWiFiName(String serialNo) {
        queryWiFiSSID(serialNo);
    }

    public void setWiFiNameAndPassword(String serialNo, String ssid, String password) {
        setWiFiSSIDAndPassword(serialNo, ssid, password);
    }

    private String serialNo;

    /**
     * The box the link is for; "" clears it and drops the link, so the next command starts anew.
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
        if (serialNo == null || serialNo.length() == 0) {
            stop();
        }
    }
}
