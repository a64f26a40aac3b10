/*
 * Carries a trip's start and end points as four coordinate strings, longitude before latitude,
 * with no accessors.
 */
package com.zenmeno.instago.net.request;

public class EstimatePriceRequest {
    private String startLng;
    private String startLat;
    private String endLng;
    private String endLat;

    public EstimatePriceRequest(String startLng, String startLat, String endLng, String endLat) {
        this.startLng = startLng;
        this.startLat = startLat;
        this.endLng = endLng;
        this.endLat = endLat;
    }
}
