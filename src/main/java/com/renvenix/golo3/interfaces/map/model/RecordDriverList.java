package com.renvenix.golo3.interfaces.map.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class RecordDriverList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> driver;

    public List<Object> getDriver() {
        return driver;
    }
}
