/*
 * Middle level of the repair history: one maintenance date as text with the
 * MaintenanceRepairQueryInfo records for that date, set through plain setters that store the given
 * list itself.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.util.List;
import java.io.Serializable;

/**
 * Maintenance repair query as the server sends it: maintenance_date, sublist.
 */
public class MaintenanceRepairQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    private String maintenance_date;
    private List<MaintenanceRepairQueryInfo> sublist;

    public void setMaintenance_date(String maintenance_date) {
        this.maintenance_date = maintenance_date;
    }

    public void setSublist(List<MaintenanceRepairQueryInfo> sublist) {
        this.sublist = sublist;
    }
}
