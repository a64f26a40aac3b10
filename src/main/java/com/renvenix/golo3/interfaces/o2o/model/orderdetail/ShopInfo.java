/*
 * Holds one shop attached to an order detail: name, distance, address, public_id and lat/lon, each
 * as text with a getter and setter.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import java.io.Serializable;

/**
 * Shop info as the server sends it: name, distance, address.
 */
public class ShopInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Kept as text, so sorting by distance needs parsing first; as strings "10" sorts before "9".
     */
    private String distance;
    private String address;

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    private String public_id;

    public String getPublic_id() {
        return public_id;
    }

    /**
     * Coordinates stay as text; Double.parseDouble throws on null or non-numeric values, so check
     * before converting.
     */
    private String lat;
    private String lon;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public void setPublic_id(String public_id) {
        this.public_id = public_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
