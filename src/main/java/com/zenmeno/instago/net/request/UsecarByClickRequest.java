/*
 * Carries the login id and token, a position as lat and lng strings, and a branchId. The
 * coordinates stay text, so their format is whatever the caller passes.
 */
package com.zenmeno.instago.net.request;

/**
 * 网点车辆
 */
public class UsecarByClickRequest {
    private String loginUserId;
    private String token;
    private String lat;
    private String lng;
    private String branchId;

    public UsecarByClickRequest(String loginUserId, String token, String lat, String lng, String branchId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
        this.branchId = branchId;
    }
}
