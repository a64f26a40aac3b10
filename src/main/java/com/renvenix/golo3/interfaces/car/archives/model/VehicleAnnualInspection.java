package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * TODO
 */
public class VehicleAnnualInspection implements Serializable {

    private static final long serialVersionUID = 1L;
}
