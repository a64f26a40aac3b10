/*
 * Holds the login user id, token and friend's user id, all set once by the constructor and never
 * changed.
 */
package com.zenmeno.instago.net.request;

/**
 * 接受好友申请
 */
public class AcceptFirendRequest {
    private String loginUserId;
    private String token;
    private String friendUserId;

    public AcceptFirendRequest(String loginUserId, String token, String friendUserId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.friendUserId = friendUserId;
    }
}
