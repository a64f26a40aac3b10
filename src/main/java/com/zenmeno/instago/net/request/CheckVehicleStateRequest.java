/*
 * Carries a login user id, a token and a vehicle id in constructor order, with no accessors.
 */
package com.zenmeno.instago.net.request;

public class CheckVehicleStateRequest {
    private String loginUserId;
    private String token;
    private String vehId;

    public CheckVehicleStateRequest(String loginUserId, String token, String vehId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.vehId = vehId;
    }
}
