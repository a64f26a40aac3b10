package com.renvenix.golo3.interfaces.car.connector.callback;

import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;

/**
 * Receives the answers of the golo box's Wi-Fi settings link: the values read or written, and
 * the state of the link (connected, failed, timed out).
 */
public interface SettingsCallBack {

    void onSuccess(GoloWiFiBean goloWiFiBean);

    void onConnectStatus(int connectStatus, String connMsg);
}
