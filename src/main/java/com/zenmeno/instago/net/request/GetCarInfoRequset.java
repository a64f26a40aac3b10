package com.zenmeno.instago.net.request;

/**
 * Asks for the information of one car of the user.
 */
public class GetCarInfoRequset {
    private String userId;
    private String vehId;
    private String token;

    public GetCarInfoRequset(String userId, String vehId, String token) {
        this.userId = userId;
        this.vehId = vehId;
        this.token = token;
    }
}
