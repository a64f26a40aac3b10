package com.renvenix.golo3.interfaces.car.connector.listener;

import com.renvenix.golo3.interfaces.map.model.TrackData;

/**
 * Receives what the live link to the golo box reports: data packets (status 2) and the state of
 * the link (0 connected, other codes failures).
 */
public interface ConnectorListener {

    void onConnectData(TrackData data);

    void onConnectStatus(int code, String msg);
}
