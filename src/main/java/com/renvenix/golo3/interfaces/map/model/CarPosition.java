/*
 * Holds a car's latitude, longitude, online state and direction as text, the same form the server
 * sends. Nothing here parses, checks or converts them.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Car position as the server sends it: latitude, longitude, onlineState, direction.
 */
public class CarPosition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as strings: "22.5" stays text, and turning it into a number is left to whoever reads
     * it, which fails on empty or non-numeric text.
     */
    private String latitude;
    private String longitude;
    /**
     * Any text is accepted; no set of states is checked here.
     */
    private String onlineState;
    private String direction;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public String getDirection() {
        return direction;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
