package com.renvenix.golo3.interfaces.car.connector.callback;

import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

/**
 * Receives the car state read live from the golo box, and the state of the link.
 */
public interface CarMonitorCallBack {

    void onSuccess(TrackStatusInfo trackStatusInfo);

    void onConnectStatus(int connectStatus, String connMsg);
}
