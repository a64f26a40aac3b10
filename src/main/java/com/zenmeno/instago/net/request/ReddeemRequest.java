/*
 * Packs the login user id, token and the code to redeem; all three are set only by the
 * constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 兑换码
 */
public class ReddeemRequest {
    private String loginUserId;
    private String token;
    private String redeemCode;

    public ReddeemRequest(String loginUserId, String token, String redeemCode) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.redeemCode = redeemCode;
    }
}
