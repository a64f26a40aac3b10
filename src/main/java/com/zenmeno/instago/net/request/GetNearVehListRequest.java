/*
 * Carries the login user id, token, and a latitude and longitude as Strings, all fixed by the
 * constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 网点附近车辆
 */
public class GetNearVehListRequest {
    private String loginUserId;
    private String token;
    private String lat;
    private String lng;

    public GetNearVehListRequest(String loginUserId, String token, String lat, String lng) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
    }
}
