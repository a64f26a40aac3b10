package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * TODO
 */
public class CarPosition implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean latitude;
    private String longitude;
    private boolean onlineState;
    private boolean direction;

    public boolean getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public boolean getOnlineState() {
        return onlineState;
    }

    public boolean getDirection() {
        return direction;
    }
}
