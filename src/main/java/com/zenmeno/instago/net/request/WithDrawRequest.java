/*
 * Carries the login id, token and the amount as a string; this class checks neither its range nor
 * its format.
 */
package com.zenmeno.instago.net.request;

/**
 * 提取保证金
 */
public class WithDrawRequest {
    private String loginUserId;
    private String token;
    private String money;

    public WithDrawRequest(String loginUserId, String token, String money) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.money = money;
    }
}
