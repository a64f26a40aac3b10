package com.renvenix.golo3.interfaces.car.connector.listener;

import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;

/**
 * Receives the Wi-Fi information read from the golo box, or why it could not be read.
 */
public interface WifiResultCallback {

    void onWifiResult(GoloWiFiBean bean);

    void onWifiError(int code, String message);
}
