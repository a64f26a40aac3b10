/*
 * The car in a help request. carBrand and carSeries can be both read and set, while a second group
 * of descriptive fields has getters only.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * The car of a help request: its brand and series.
 */
public class EmergencyCarInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This pair is the only one that code can assign through the class's own methods.
     */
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

    /**
     * No method in this class assigns these six fields, so they stay null unless filled by some
     * other means than these accessors.
     */
    private String carModel;
    private String brand;
    private String series;
    private String carNumber;
    private String modelName;
    private String seriesName;

    public String getCarModel() {
        return carModel;
    }

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSeriesName() {
        return seriesName;
    }
}
