package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * One point of a trip route as the server records it (GPS coordinates and time). After
 * {@link #convertCoordinates()} it also holds the point in the map's (Baidu) coordinates.
 */
public class RoutePoint extends RecordPlayGps {

    private static final long serialVersionUID = 1L;

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private LcLatlng latlng;

    public void setLatitude(double latitude) {
        setLat(latitude);
    }

    public void setLongitude(double longitude) {
        setLon(longitude);
    }

    public LcLatlng getLatlng() {
        return latlng;
    }

    /**
     * Converts the stored GPS (WGS-84) pair into Baidu (BD-09) coordinates, the system the map
     * draws in. Must run after latitude and longitude are set.
     */
    public void convertCoordinates() {
        double lat = getLat();
        double lon = getLon();
        // WGS-84 to GCJ-02
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        double gcjLat = lat + dLat;
        double gcjLon = lon + dLon;
        // GCJ-02 to BD-09
        double z = Math.sqrt(gcjLon * gcjLon + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * X_PI);
        double theta = Math.atan2(gcjLat, gcjLon) + 0.000003 * Math.cos(gcjLon * X_PI);
        latlng = new LcLatlng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
        latlng.setType(LcLatlng.MAP_POINT_BD09);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private String coordinateType;

    public String getCoordinateType() {
        return coordinateType;
    }
}
