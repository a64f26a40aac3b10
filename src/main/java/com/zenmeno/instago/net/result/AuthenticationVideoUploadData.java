/*
 * Pairs a result code with a message, both strings with getters and setters, so a code is compared
 * as text rather than parsed as a number.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 活体视频认证结果（code "0" 为通过）
 */
public class AuthenticationVideoUploadData implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
