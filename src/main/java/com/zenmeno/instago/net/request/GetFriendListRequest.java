/*
 * Carries just the login user id and token, set once by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 好友列表
 */
public class GetFriendListRequest {
    private String loginUserId;
    private String token;

    public GetFriendListRequest(String loginUserId, String token) {
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
