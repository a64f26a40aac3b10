package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * TODO
 */
public class DriverScoreResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private RecordDriverList driverList;
    private String code;
    private String msg;

    public RecordDriverList getDriverList() {
        return driverList;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
