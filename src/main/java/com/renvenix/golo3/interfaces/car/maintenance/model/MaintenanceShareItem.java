package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * Maintenance share item as the server sends it: a maintenance message (MaintenanceMessage's fields).
 */
public class MaintenanceShareItem extends MaintenanceMessage implements Serializable {

    private static final long serialVersionUID = 1L;
}
