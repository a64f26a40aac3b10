package com.renvenix.golo3.interfaces.car.connector.interfaces;

import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.listener.WiFiStateListener;
import com.renvenix.golo3.interfaces.car.connector.listener.WifiResultCallback;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;

/**
 * The Wi-Fi settings of a golo box over the box's own link (WiFiConnectorInterface), whose answers
 * go to a screen (WiFiStateListener: the values read, and the link's state as a result) or to a
 * receiver (WifiResultCallback: the Wi-Fi name, or why the link failed).
 */
public class WifiConnector extends WiFiConnectorInterface {

    private final WiFiStateListener stateListener;
    private final WifiResultCallback resultCallback;

    public WifiConnector(WiFiStateListener listener, int readTimeout) {
        super(null, readTimeout);
        this.stateListener = listener;
        this.resultCallback = null;
        setCallBack(new Answers());
    }

    public WifiConnector(WifiResultCallback callback, int readTimeout) {
        super(null, readTimeout);
        this.stateListener = null;
        this.resultCallback = callback;
        setCallBack(new Answers());
    }

    /**
     * Opens the link to the box with this serial number and asks for its Wi-Fi name.
     */
    public void connect(String serialNo) {
        queryWiFiSSID(serialNo);
    }

    /**
     * Closes the link; connect opens it again.
     */
    public void close() {
        stop();
    }

    /**
     * Closes the link for good.
     */
    public void release() {
        destroy();
    }

    /** The box's answers, handed to the listener or the receiver. */
    private class Answers implements SettingsCallBack {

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
            if (stateListener != null) {
                stateListener.onWiFiResult(connectStatus, connMsg);
            }
            if (connectStatus != 0 && resultCallback != null) {
                resultCallback.onWifiError(connectStatus, connMsg);
            }
        }
    }
}
