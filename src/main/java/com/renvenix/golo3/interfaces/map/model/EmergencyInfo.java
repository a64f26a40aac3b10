package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Emergency info as the server sends it: face, rescue, dis, userId, lat, lon ....
 */
public class EmergencyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String face;
    private String rescue;
    private String dis;
    private String userId;
    private Double lat;
    private Double lon;
    private String name;
    private String latitude;
    private String longitude;
    private String nickName;
    private String userName;
    private String id;

    public void setFace(String face) {
        this.face = face;
    }

    public void setRescue(String rescue) {
        this.rescue = rescue;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getId() {
        return id;
    }

    private String distance;

    public String getDistance() {
        return distance;
    }
}
