package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * TODO
 */
public class VehicleInfoResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String data;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
