package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * TODO
 */
public class RepairInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
