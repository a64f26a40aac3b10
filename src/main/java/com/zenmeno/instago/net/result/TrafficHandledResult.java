/*
 * Models an entire response envelope rather than just its payload: two code strings, a message and
 * a nested data object carrying a state string.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 违章处理结果（整段返回）
 */
public class TrafficHandledResult implements Serializable {
    /**
     * Codes are strings, so checks must use equals; comparing with == against a literal tests
     * identity and can fail for equal text.
     */
    private String errcode;
    private String retcode;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload holding only state; getData returns null when no data object was set, so check it
     * before calling getState.
     */
    public static class DataBean implements Serializable {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
