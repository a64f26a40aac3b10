/*
 * Holds one place found by a search: name, address parts and a coordinate pair, set all at once by
 * the five-argument constructor or field by field through setters.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 地点搜索结果
 */
public class ResultCity implements Serializable {
    public String cityName;
    private String address;
    private String district;
    /**
     * Coordinates are primitive doubles, so an object made with the no-argument constructor
     * reports 0.0 for both lat and lng rather than null, and an unset point reads the same as the
     * point (0, 0).
     */
    private double lat;
    private double lng;

    public ResultCity() {
    }

    /**
     * Arguments are assigned in declaration order; swapping lat and lng at a call site still
     * compiles because both are double.
     */
    public ResultCity(String cityName, String address, String district, double lat, double lng) {
        this.cityName = cityName;
        this.address = address;
        this.district = district;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
