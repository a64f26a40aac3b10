/*
 * Carries a phone number, password and code, with no user id or token field.
 */
package com.zenmeno.instago.net.request;

/**
 * 找回密码 / 注册
 */
public class ForgotPSDRequest {
    private String phone;
    private String password;
    private String code;

    public ForgotPSDRequest(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
