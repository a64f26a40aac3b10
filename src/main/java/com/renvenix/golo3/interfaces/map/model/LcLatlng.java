package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * TODO
 */
public class LcLatlng implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final boolean MAP_POINT_BD09 = 0;
    public double longitude;
    public double latitude;
    private String description;
    private boolean type;
    private boolean carSpeedValue;
    private int time;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getType() {
        return type;
    }

    public boolean getCarSpeedValue() {
        return carSpeedValue;
    }

    public void setTime(int time) {
        this.time = time;
    }



    public void setType(String type) {
        this.type = type;
    }

    public void setCarSpeedValue(String carSpeedValue) {
        this.carSpeedValue = carSpeedValue;
    }
}
