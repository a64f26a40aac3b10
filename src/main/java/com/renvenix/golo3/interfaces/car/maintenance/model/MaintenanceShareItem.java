package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * Maintenance share item as the server sends it.
 */
public class MaintenanceShareItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
