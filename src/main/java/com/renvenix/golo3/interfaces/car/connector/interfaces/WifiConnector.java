package com.renvenix.golo3.interfaces.car.connector.interfaces;

import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.listener.WiFiStateListener;
import com.renvenix.golo3.interfaces.car.connector.listener.WifiResultCallback;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;

/**
 * Reads the Wi-Fi name of a golo box over the box's own link and hands it to a screen
 * (WiFiStateListener) or to a receiver (WifiResultCallback).
 */
public class WifiConnector implements SettingsCallBack {

    private final WiFiStateListener stateListener;
    private final WifiResultCallback resultCallback;
    private GoloWifiSettings settings;

    public WifiConnector(WiFiStateListener listener, int readTimeout) {
        this.stateListener = listener;
        this.resultCallback = null;
        this.settings = new GoloWifiSettings(this, readTimeout);
    }

    public WifiConnector(WifiResultCallback callback, int readTimeout) {
        this.stateListener = null;
        this.resultCallback = callback;
        this.settings = new GoloWifiSettings(this, readTimeout);
    }

    /**
     * Opens the link to the box with this serial number and asks for its Wi-Fi name.
     */
    public void connect(String serialNo) {
        if (settings != null) {
            settings.queryWiFiSSID(serialNo);
        }
    }

    /**
     * Closes the link; connect opens it again.
     */
    public void close() {
        if (settings != null) {
            settings.stop();
        }
    }

    /**
     * Closes the link for good.
     */
    public void release() {
        if (settings != null) {
            settings.destroy();
            settings = null;
        }
    }

    @Override
    public void onSuccess(GoloWiFiBean goloWiFiBean) {
        if (stateListener != null) {
            stateListener.onWiFiInfo(goloWiFiBean);
        }
        if (resultCallback != null) {
            resultCallback.onWifiResult(goloWiFiBean);
        }
    }

    @Override
    public void onConnectStatus(int connectStatus, String connMsg) {
        if (connectStatus != 0 && resultCallback != null) {
            resultCallback.onWifiError(connectStatus, connMsg);
        }
    }
}
