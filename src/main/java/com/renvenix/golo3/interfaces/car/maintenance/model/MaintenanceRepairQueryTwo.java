package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class MaintenanceRepairQueryTwo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> sublist;
    private boolean maintenance_date;

    public List<Object> getSublist() {
        return sublist;
    }

    public boolean getMaintenance_date() {
        return maintenance_date;
    }
}
