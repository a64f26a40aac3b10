/*
 * Holds one GPS sample of a played-back route: coordinates, heading, time and place names are set
 * one by one, and setPoint then packs the current lat and lon into an LcLatlng for the map code.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.io.Serializable;

/**
 * Record play gps as the server sends it: mileID, gps_model, lat, lon, time, direction ....
 */
public class RecordPlayGps implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mileID;
    private String gps_model;
    /**
     * Coordinates and direction are doubles that default to 0.0, so a sample never given them
     * reads as 0, 0 rather than as missing.
     */
    private double lat;
    private double lon;
    private String time;
    private double direction;
    /**
     * Derived from lat and lon only when setPoint runs; getPoint returns null before that, and
     * later setLat or setLon calls leave it stale until setPoint is called again.
     */
    private LcLatlng point;

    public void setMileID(String mileID) {
        this.mileID = mileID;
    }

    public String getGps_model() {
        return gps_model;
    }

    public void setGps_model(String gps_model) {
        this.gps_model = gps_model;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public LcLatlng getPoint() {
        return point;
    }

    /**
     * Builds the point from lat and lon as they are; the map code converts it later according to
     * gps_model.
     */
    public void setPoint() {
        this.point = new LcLatlng(lat, lon);
    }

    private String cityNum;
    private String cityName;

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getDirection() {
        return direction;
    }

    public String getMileID() {
        return mileID;
    }

    public String getCityName() {
        return cityName;
    }
}
