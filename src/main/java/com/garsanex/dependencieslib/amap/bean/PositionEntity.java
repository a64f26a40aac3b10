/*
 * Mutable holder for one location fix: coordinates, address text, city, city code and
 * area-of-interest name. All fields are public, so code such as the location helper fills some of
 * them in directly after construction, and getters simply return them.
 */
package com.garsanex.dependencieslib.amap.bean;

/**
 * 一次定位的结果：经纬度、地址、城市
 */
public class PositionEntity {
    public double latitue;
    public double longitude;
    public String address;
    public String city;
    public String citycode;
    public String aoiName;

    public PositionEntity() {
    }

    /**
     * Sets only coordinates, address and city; citycode and aoiName stay null, and the location
     * helper passes a null city to fill in later.
     */
    public PositionEntity(double latitude, double longtitude, String address, String city) {
        this.latitue = latitude;
        this.longitude = longtitude;
        this.address = address;
        this.city = city;
    }

    public double getLatitue() {
        return latitue;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getAoiName() {
        return aoiName;
    }

    @Override
    public String toString() {
        return "PositionEntity{latitue=" + latitue + ", longitude=" + longitude + ", address='" + address
                + "', city='" + city + "', citycode='" + citycode + "', aoiName='" + aoiName + "'}";
    }
}
