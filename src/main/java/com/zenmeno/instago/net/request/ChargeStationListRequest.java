/*
 * Carries a latitude and longitude as Strings and an int area id, with no user id or token.
 */
package com.zenmeno.instago.net.request;

/**
 * 附近充电站
 */
public class ChargeStationListRequest {
    private String lat;
    private String lng;
    private int areaId;

    public ChargeStationListRequest(String lat, String lng, int areaId) {
        this.lat = lat;
        this.lng = lng;
        this.areaId = areaId;
    }
}
