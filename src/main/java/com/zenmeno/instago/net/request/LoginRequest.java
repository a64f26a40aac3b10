/*
 * Carries a phone number, password and token, each set once by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 登录
 */
public class LoginRequest {
    private String phone;
    private String password;
    private String token;

    public LoginRequest(String phone, String password, String token) {
        this.phone = phone;
        this.password = password;
        this.token = token;
    }
}
