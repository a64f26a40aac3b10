/*
 * Converts between the map layer's LatLng and the search service's LatLonPoint by copying latitude
 * and longitude; a null argument throws NullPointerException.
 */
package com.garsanex.dependencieslib.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图坐标类型转换
 */
public class AMapUtil {

    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
