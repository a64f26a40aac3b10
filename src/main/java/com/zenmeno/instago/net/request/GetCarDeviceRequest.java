/*
 * Carries the login user id and token with both an order number and a vehicle id, each fixed by
 * the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 车辆设备信息（按订单或车辆）
 */
public class GetCarDeviceRequest {
    private String loginUserId;
    private String token;
    private String orderNo;
    private String vehId;

    public GetCarDeviceRequest(String loginUserId, String token, String orderNo, String vehId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.orderNo = orderNo;
        this.vehId = vehId;
    }
}
