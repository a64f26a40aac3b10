/*
 * Carries the login user id, token and a city id, each set once by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 网约车车型列表
 */
public class GetCallCarRequest {
    private String loginUserId;
    private String token;
    private String cityId;

    public GetCallCarRequest(String loginUserId, String token, String cityId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.cityId = cityId;
    }
}
