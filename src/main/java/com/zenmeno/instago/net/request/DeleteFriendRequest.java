/*
 * Identifies the friend to remove by phone number rather than by user id, along with the login
 * user id and token.
 */
package com.zenmeno.instago.net.request;

/**
 * 删除好友
 */
public class DeleteFriendRequest {
    private String loginUserId;
    private String token;
    private String friendPhone;

    public DeleteFriendRequest(String loginUserId, String token, String friendPhone) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.friendPhone = friendPhone;
    }
}
