/*
 * Holds the login user id, token, target friend id and a note, each set once by the constructor
 * with no way to change them afterwards.
 */
package com.zenmeno.instago.net.request;

/**
 * 添加好友
 */
public class AddNewFriendRequest {
    private String loginUserId;
    private String token;
    private String friendUserId;
    private String note;

    public AddNewFriendRequest(String loginUserId, String token, String friendUserId, String note) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.friendUserId = friendUserId;
        this.note = note;
    }
}
