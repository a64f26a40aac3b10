/*
 * Carries a home type, company and branch ids, login user id, token, and a latitude and longitude,
 * all Strings fixed at construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 送车上门/上门取车服务费
 */
public class GetServiceMoneyRequest {
    private String homeType;
    private String companyId;
    private String branchId;
    private String loginUserId;
    private String token;
    private String lat;
    private String lng;

    /**
     * Takes seven positional String arguments in field order.
     */
    public GetServiceMoneyRequest(String homeType, String companyId, String branchId, String loginUserId, String token, String lat, String lng) {
        this.homeType = homeType;
        this.companyId = companyId;
        this.branchId = branchId;
        this.loginUserId = loginUserId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
    }
}
