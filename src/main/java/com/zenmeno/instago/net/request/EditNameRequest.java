/*
 * Carries the login user id, token and the new nickname, each set once by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 修改昵称
 */
public class EditNameRequest {
    private String loginUserId;
    private String token;
    private String nickName;

    public EditNameRequest(String loginUserId, String token, String nickName) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.nickName = nickName;
    }
}
