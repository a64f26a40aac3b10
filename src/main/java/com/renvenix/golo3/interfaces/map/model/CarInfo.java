package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * TODO
 */
public class CarInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String carBrand;
    private String carSeries;

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }
}
