/*
 * Carries two separate codes, errcode and retcode, plus a message, all as strings. Nothing here
 * decides which code signals success, and a field the response did not set stays null.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 只关心结果码的返回
 */
public class BaseResult implements Serializable {
    private String errcode;
    private String retcode;
    private String message;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
