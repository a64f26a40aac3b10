/*
 * Carries a begin and end time, a published vehicle id, rent type, login user id and token, all
 * Strings fixed by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 租金（按发布车辆）
 */
public class GetRentMoneyRequest {
    private String beginTime;
    private String endTime;
    private String publishVehId;
    private String rentType;
    private String loginUserId;
    private String token;

    /**
     * Differs from GetRentMoneyRequest2 only in its third field.
     */
    public GetRentMoneyRequest(String beginTime, String endTime, String publishVehId, String rentType, String loginUserId, String token) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
