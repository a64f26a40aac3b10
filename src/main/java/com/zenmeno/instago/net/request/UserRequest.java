package com.zenmeno.instago.net.request;

/**
 * Request that carries only the logged-in user and the token.
 */
public class UserRequest {
    private String userId;
    private String token;

    public UserRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
