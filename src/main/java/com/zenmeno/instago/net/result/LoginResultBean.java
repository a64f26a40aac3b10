package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 注册/找回密码后的登录信息
 */
public class LoginResultBean implements Serializable {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
