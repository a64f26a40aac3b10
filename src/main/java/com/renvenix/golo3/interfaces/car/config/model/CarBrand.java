package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * Car brand as the server sends it: isMustVin.
 */
public class CarBrand implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isMustVin;

    public int getIsMustVin() {
        return isMustVin;
    }
}
