package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.net.wifi.WifiManager;

import java.io.Serializable;

/**
 * TODO
 */
public class ConnectorLinkTask implements Serializable {

    private static final long serialVersionUID = 1L;

    private WifiManager wifiManager;

    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }
}
