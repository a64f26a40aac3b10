package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Car vehicle result code as the server sends it.
 */
public class CarVehicleResultCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private int operation_result;

    public int getOperation_result() {
        return operation_result;
    }
}
