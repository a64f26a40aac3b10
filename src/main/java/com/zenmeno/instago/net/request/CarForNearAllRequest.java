/*
 * Holds minimum credit and driving requirements, a token and the user's current position, all as
 * Strings.
 */
package com.zenmeno.instago.net.request;

public class CarForNearAllRequest {
    private String minCreditRequire;
    private String minDrivingRequire;
    private String token;
    private String userCurrentLat;
    private String userCurrentLon;

    /**
     * Constructor order is minCreditRequire, token, minDrivingRequire, then longitude before
     * latitude, which differs from field order; all are Strings, so a swap compiles silently.
     */
    public CarForNearAllRequest(String minCreditRequire, String token, String minDrivingRequire, String userCurrentLon, String userCurrentLat) {
        this.minCreditRequire = minCreditRequire;
        this.minDrivingRequire = minDrivingRequire;
        this.token = token;
        this.userCurrentLat = userCurrentLat;
        this.userCurrentLon = userCurrentLon;
    }
}
