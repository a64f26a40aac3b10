package com.renvenix.golo3.interfaces.car.connector.interfaces;

import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.car.connector.listener.ConnectorListener;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Live car data read straight from the golo box over its Wi-Fi link. connect opens the link;
 * when the listener hears status 0 it calls startReadingData, and each state read then reaches it
 * as a TrackData with status 2.
 */
public class ConnectorInterface implements CarMonitorCallBack {

    /** Status of a TrackData that carries a data packet. */
    public static final int STATUS_DATA = 2;

    private final ConnectorListener listener;
    private CarMonitoringTask task;

    public ConnectorInterface(ConnectorListener listener) {
        this.listener = listener;
        this.task = new CarMonitoringTask(this);
    }

    public void connect(String serialNo) {
        if (task == null) {
            task = new CarMonitoringTask(this);
        }
        task.queryWiFiPassword(serialNo);
    }

    public void startReadingData() {
        if (task != null) {
            task.startCarMonitoring();
        }
    }

    public void disconnect() {
        if (task != null) {
            task.stop();
        }
    }

    public void release() {
        if (task != null) {
            task.destroy();
            task = null;
        }
    }

    @Override
    public void onSuccess(TrackStatusInfo trackStatusInfo) {
        listener.onConnectData(toTrackData(trackStatusInfo));
    }

    @Override
    public void onConnectStatus(int connectStatus, String connMsg) {
        listener.onConnectStatus(connectStatus, connMsg);
    }

    /**
     * Copies the values the state and the dashboard data share (same field name and type) and
     * marks the result as a data packet.
     */
    private static TrackData toTrackData(TrackStatusInfo info) {
        TrackData data = new TrackData();
        if (info != null) {
            for (Field target : TrackData.class.getDeclaredFields()) {
                if (Modifier.isStatic(target.getModifiers())) {
                    continue;
                }
                try {
                    Field source = TrackStatusInfo.class.getDeclaredField(target.getName());
                    if (source.getType() != target.getType()) {
                        continue;
                    }
                    source.setAccessible(true);
                    target.setAccessible(true);
                    target.set(data, source.get(info));
                } catch (NoSuchFieldException e) {
                    // not shared
                } catch (IllegalAccessException e) {
                    // not copied
                }
            }
        }
        data.setStatus(STATUS_DATA);
        return data;
    }
}
