package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Started once by the message service: when the phone is on a golo box's hotspot (its SSID is
 * the box's serial number), it opens the app-wide link to that box.
 */
public class ConnectorLinkTask implements Runnable {

    private WifiManager wifiManager;

    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public void run() {
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return;
        }
        String ssid = info.getSSID().replace("\"", "");
        // Box hotspots are named after the box's serial number (digits only).
        if (ssid.length() >= 8 && ssid.matches("\\d+")) {
            ServiceLocator.getInstance(CarConnectorInterface.class).connect(ssid);
        }
    }
}
