/*
 * Carries the login user id, token and vehicle id for a pickup or return call, fixed at
 * construction.
 */
package com.zenmeno.instago.net.request;

public class TakeAndReturnCarRequest {
    private String loginUserId;
    private String token;
    private String vehId;

    public TakeAndReturnCarRequest(String loginUserId, String token, String vehId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.vehId = vehId;
    }
}
