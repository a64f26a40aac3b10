/*
 * Carries both loginUserId and userId along with the token and order number. The class keeps the
 * two ids separate and does not check whether they match.
 */
package com.zenmeno.instago.net.request;

/**
 * 还车
 */
public class ReturnCarRequest {
    private String loginUserId;
    private String userId;
    private String token;
    private String orderNo;

    public ReturnCarRequest(String loginUserId, String userId, String token, String orderNo) {
        this.loginUserId = loginUserId;
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }
}
