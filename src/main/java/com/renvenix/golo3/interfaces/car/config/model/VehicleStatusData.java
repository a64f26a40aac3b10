package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * TODO
 */
public class VehicleStatusData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String car_status;

    public String getCar_status() {
        return car_status;
    }
}
