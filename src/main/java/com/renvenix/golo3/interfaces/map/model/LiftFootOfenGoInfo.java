/*
 * Holds one frequently visited place as five strings: latitude, longitude, address, a visit count
 * and a tag. All five have getters. All but count have setters, so no code in this class ever
 * assigns count.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Lift foot ofen go info as the server sends it: latitude, longitude, address, count, tag.
 */
public class LiftFootOfenGoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Coordinates are kept as text, so a value that is not a number only shows up when a caller
     * parses it.
     */
    private String latitude;
    private String longitude;
    private String address;
    /**
     * Text rather than an int, so ordering places by count needs parsing first.
     */
    private String count;
    private String tag;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }



    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAddress(String address) {
        this.address = address;
    }



    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
