/*
 * Carries the login user id and token with event, company type, company, type and shop ids, all
 * Strings fixed by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 特权租车下单信息
 */
public class CarDetailsRequest {
    private String loginUserId;
    private String token;
    private String eventId;
    private String companyTypeId;
    private String companyId;
    private String type;
    private String shopId;

    /**
     * The arguments are positional Strings in field order, so callers must match that order
     * exactly.
     */
    public CarDetailsRequest(String loginUserId, String token, String eventId, String companyTypeId, String companyId, String type, String shopId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.eventId = eventId;
        this.companyTypeId = companyTypeId;
        this.companyId = companyId;
        this.type = type;
        this.shopId = shopId;
    }
}
