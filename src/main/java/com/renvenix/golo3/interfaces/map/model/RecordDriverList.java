package com.renvenix.golo3.interfaces.map.model;

import java.util.List;
import java.io.Serializable;

/**
 * Record driver list as the server sends it: driver.
 */
public class RecordDriverList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RecordDriver> driver;

    public List<RecordDriver> getDriver() {
        return driver;
    }
}
