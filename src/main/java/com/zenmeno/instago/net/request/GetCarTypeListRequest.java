/*
 * Carries the login user id, a car series id and the token, in that order, all set once.
 */
package com.zenmeno.instago.net.request;

/**
 * 车型列表
 */
public class GetCarTypeListRequest {
    private String loginUserId;
    private String carSeriesId;
    private String token;

    public GetCarTypeListRequest(String loginUserId, String carSeriesId, String token) {
        this.loginUserId = loginUserId;
        this.carSeriesId = carSeriesId;
        this.token = token;
    }
}
