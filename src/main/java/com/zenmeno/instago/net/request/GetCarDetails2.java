/*
 * Carries company type, company and shop ids and a rent type, with login user id and token last,
 * unlike most requests here; all are Strings.
 */
package com.zenmeno.instago.net.request;

/**
 * 长租车型详情
 */
public class GetCarDetails2 {
    private String companyTypeId;
    private String companyId;
    private String shopId;
    private String rentType;
    private String loginUserId;
    private String token;

    public GetCarDetails2(String companyTypeId, String companyId, String shopId, String rentType, String loginUserId, String token) {
        this.companyTypeId = companyTypeId;
        this.companyId = companyId;
        this.shopId = shopId;
        this.rentType = rentType;
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
