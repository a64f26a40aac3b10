/*
 * Carries only the login user id and token, fixed at construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 故障类型列表
 */
public class GetMalfListRequest {
    private String loginUserId;
    private String token;

    public GetMalfListRequest(String loginUserId, String token) {
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
