/*
 * Carries only the login user id and token, both set once by the constructor with no accessors.
 */
package com.zenmeno.instago.net.request;

/**
 * 充值优惠
 */
public class RechargePrivilegeRequest {
    private String loginUserId;
    private String token;

    public RechargePrivilegeRequest(String loginUserId, String token) {
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
