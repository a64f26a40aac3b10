/*
 * Carries begin and end times, a company type id, rent type, login user id and token, all Strings
 * set once.
 */
package com.zenmeno.instago.net.request;

/**
 * 租金（按车型）
 */
public class GetRentMoneyRequest2 {
    private String beginTime;
    private String endTime;
    private String companyTypeId;
    private String rentType;
    private String loginUserId;
    private String token;

    /**
     * Uses the same argument order as GetRentMoneyRequest, with companyTypeId in place of
     * publishVehId.
     */
    public GetRentMoneyRequest2(String beginTime, String endTime, String companyTypeId, String rentType, String loginUserId, String token) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.companyTypeId = companyTypeId;
        this.rentType = rentType;
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
