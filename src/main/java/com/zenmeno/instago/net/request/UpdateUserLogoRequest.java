/*
 * Holds the login user id, the token and a separate userId. No image data is among its fields, and
 * values are set only in the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 上传头像
 */
public class UpdateUserLogoRequest {
    private String loginUserId;
    private String token;
    private String userId;

    public UpdateUserLogoRequest(String loginUserId, String token, String userId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.userId = userId;
    }
}
