/*
 * Carries the login user id, a phone number and the token, in that order, each set once.
 */
package com.zenmeno.instago.net.request;

/**
 * 担保关系列表
 */
public class GuaranteeBindListRequest {
    private String loginUserId;
    private String phone;
    private String token;

    public GuaranteeBindListRequest(String loginUserId, String phone, String token) {
        this.loginUserId = loginUserId;
        this.phone = phone;
        this.token = token;
    }
}
