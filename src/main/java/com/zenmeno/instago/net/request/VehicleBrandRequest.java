/*
 * Holds just the login user id and token, both set by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 车辆品牌
 */
public class VehicleBrandRequest {
    private String loginUserId;
    private String token;

    public VehicleBrandRequest(String loginUserId, String token) {
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
