package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * Vehicle status data as the server sends it: car_status.
 */
public class VehicleStatusData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int car_status;

    public int getCar_status() {
        return car_status;
    }
}
