package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.util.List;
import java.io.Serializable;

/**
 * Maintenance repair query two as the server sends it: sublist, maintenance_date.
 */
public class MaintenanceRepairQueryTwo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MaintenanceRepairQueryInfo> sublist;
    private String maintenance_date;

    public List<MaintenanceRepairQueryInfo> getSublist() {
        return sublist;
    }

    public String getMaintenance_date() {
        return maintenance_date;
    }
}
