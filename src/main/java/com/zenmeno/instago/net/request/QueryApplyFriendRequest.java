/*
 * Holds the login user id and token, set once by the constructor and never exposed by any method.
 */
package com.zenmeno.instago.net.request;

/**
 * 好友申请列表
 */
public class QueryApplyFriendRequest {
    private String loginUserId;
    private String token;

    public QueryApplyFriendRequest(String loginUserId, String token) {
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
