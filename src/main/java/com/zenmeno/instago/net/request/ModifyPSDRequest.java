/*
 * Carries the login user id, token, and the old and new passwords, old first, each fixed by the
 * constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 修改密码
 */
public class ModifyPSDRequest {
    private String loginUserId;
    private String token;
    private String oldPassword;
    private String newPassword;

    public ModifyPSDRequest(String loginUserId, String token, String oldPassword, String newPassword) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
