package com.renvenix.golo3.interfaces.car.connector.interfaces;

import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

/**
 * The app-wide link to the golo box (one instance, taken from the ServiceLocator): opened for a
 * box by connect and closed by disconnect, for example when the car is switched.
 */
public class CarConnectorInterface implements CarMonitorCallBack {

    private CarMonitoringTask task;
    private int linkStatus = -1;

    public synchronized void connect(String serialNo) {
        if (task == null) {
            task = new CarMonitoringTask(this);
        }
        task.queryWiFiPassword(serialNo);
    }

    public synchronized void disconnect() {
        if (task != null) {
            task.destroy();
            task = null;
        }
        linkStatus = -1;
    }

    @Override
    public void onSuccess(TrackStatusInfo trackStatusInfo) {
        // Live values are shown by the monitor screens through their own link; this link only
        // keeps the box connected.
    }

    @Override
    public synchronized void onConnectStatus(int connectStatus, String connMsg) {
        linkStatus = connectStatus;
    }
}
