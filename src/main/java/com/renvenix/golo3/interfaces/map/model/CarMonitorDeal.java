package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Keeps the car's last monitor state between reads. A read that lacks some values (a data stream
 * not sent this time) keeps the values of the previous read for them, so the dashboard does not
 * blank out; the first read of a session starts afresh.
 */
public class CarMonitorDeal implements Serializable {

    private static final long serialVersionUID = 1L;

    private TrackStatusInfo current;

    /**
     * Merges a newly read state into the kept one and returns the state to show.
     *
     * @param statusInfo      the state just read
     * @param isFirstReadData true on the first read, which replaces whatever was kept
     */
    public synchronized TrackStatusInfo updateCurrentCarMonitor(TrackStatusInfo statusInfo, boolean isFirstReadData) {
        if (statusInfo == null) {
            return current;
        }
        if (!isFirstReadData && current != null) {
            for (Field field : TrackStatusInfo.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(statusInfo);
                    if (value == null || (value instanceof String && ((String) value).length() == 0)) {
                        field.set(statusInfo, field.get(current));
                    }
                } catch (IllegalAccessException e) {
                    // a field that cannot be read keeps the new value
                }
            }
        }
        current = statusInfo;
        return statusInfo;
    }
}
