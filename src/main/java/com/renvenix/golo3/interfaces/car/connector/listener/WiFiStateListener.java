package com.renvenix.golo3.interfaces.car.connector.listener;

import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;

/**
 * Receives the golo box's Wi-Fi state: the values read from the box, and the result of a
 * setting (which setting, and the value or message that came back).
 */
public interface WiFiStateListener {

    void onWiFiInfo(GoloWiFiBean wifiBean);

    void onWiFiResult(int index, String psw);
}
