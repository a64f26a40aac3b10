/*
 * Holds a start point and an end point as separate longitude and latitude strings. The constructor
 * takes longitude before latitude for each point, and since all four arguments are strings,
 * swapped arguments compile without complaint.
 */
package com.zenmeno.instago.net.request;

/**
 * 代驾预估价格
 */
public class getEstimatePriceRequest {
    private String startLongitude;
    private String startLatitude;
    private String endLongitude;
    private String endLatitude;

    public getEstimatePriceRequest(String startLongitude, String startLatitude, String endLongitude, String endLatitude) {
        this.startLongitude = startLongitude;
        this.startLatitude = startLatitude;
        this.endLongitude = endLongitude;
        this.endLatitude = endLatitude;
    }
}
