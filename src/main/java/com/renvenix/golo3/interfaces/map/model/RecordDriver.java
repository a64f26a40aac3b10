package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Record driver as the server sends it: name, num.
 */
public class RecordDriver implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
