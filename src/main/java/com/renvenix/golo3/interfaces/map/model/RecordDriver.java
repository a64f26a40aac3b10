package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Record driver as the server sends it: name, num.
 */
public class RecordDriver implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
