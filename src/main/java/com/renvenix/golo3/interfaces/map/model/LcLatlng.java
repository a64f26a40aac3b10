package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * A map point: latitude and longitude with the coordinate system they are in (type), an optional
 * description, the time it was recorded and, for trip points, the car speed at that moment.
 * Warning points reuse type for their warning kind.
 */
public class LcLatlng implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Baidu coordinates. */
    public static final String MAP_POINT_BD09 = "bd09";
    /** GPS (WGS-84) coordinates. */
    public static final String MAP_POINT_WGS = "wgs84";

    public double latitude;
    public double longitude;
    private String description;
    private String type;
    private String carSpeedValue;
    /** Time the point was recorded at, in the integer form the track data gives. */
    private int time;

    public LcLatlng() {
    }

    public LcLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Text coordinates as the server sends them; text that is no number leaves 0.
     */
    public LcLatlng(String latitude, String longitude) {
        this.latitude = parse(latitude);
        this.longitude = parse(longitude);
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarSpeedValue() {
        return carSpeedValue;
    }

    public void setCarSpeedValue(String carSpeedValue) {
        this.carSpeedValue = carSpeedValue;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
