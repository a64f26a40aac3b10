package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns the packets read from the car's box into the dashboard state. The box does not send
 * every value in every packet, so a later packet keeps the previous values for what it lacks;
 * the first packet of a connection starts afresh.
 */
public class DataConverter implements Serializable {

    private static final long serialVersionUID = 1L;

    private TrackData last;

    /**
     * @param data    the packet just read
     * @param isFirst true for the first packet of a connection
     * @return the state to show
     */
    public synchronized TrackData convert(TrackData data, boolean isFirst) {
        if (data == null) {
            return last;
        }
        if (!isFirst && last != null) {
            for (Field field : TrackData.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(data);
                    if (value == null || (value instanceof String && ((String) value).length() == 0)) {
                        field.set(data, field.get(last));
                    }
                } catch (IllegalAccessException e) {
                    // a field that cannot be read keeps the new value
                }
            }
        }
        last = data;
        return data;
    }
}
