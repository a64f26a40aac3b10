/*
 * The type parameter T is whatever data a reply carries, so this one class can wrap any
 * vehicle-control reply.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * A vehicle-control reply: the server's code ("0" on success) and message, and the typed data.
 */
public class VehicleInfoResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A String, so success is tested with "0".equals(code), not ==; a null code then counts as no
     * success.
     */
    private String code;
    private String msg;
    private T data;

    /**
     * Leaves code, msg and data null; the three-argument constructor sets all three at once.
     */
    public VehicleInfoResult() {
    }

    public VehicleInfoResult(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
