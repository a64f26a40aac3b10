/*
 * A plain holder of a result code and message with no logic of its own.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * The bare outcome of a request: the server's code and message.
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Without a value set, code reads 0 and message reads null.
     */
    private int code;
    private String message;

    /**
     * Leaves code at 0 and message null until the setters are called.
     */
    public BaseResult() {
    }

    public BaseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
