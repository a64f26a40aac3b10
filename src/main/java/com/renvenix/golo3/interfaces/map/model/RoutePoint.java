package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * TODO
 */
public class RoutePoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;
    private LcLatlng latlng;
    private RecordPlay time;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LcLatlng getLatlng() {
        return latlng;
    }

    public RecordPlay getTime() {
        return time;
    }
}
