package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * TODO
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
