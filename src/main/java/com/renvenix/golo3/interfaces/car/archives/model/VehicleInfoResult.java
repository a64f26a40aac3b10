package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * TODO
 */
public class VehicleInfoResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;
}
