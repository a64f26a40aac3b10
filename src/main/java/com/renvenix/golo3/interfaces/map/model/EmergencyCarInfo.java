package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * The car of a help request: its brand and series.
 */
public class EmergencyCarInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String carBrand;
    private String carSeries;

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }
}
