/*
 * Top level of a three-level repair history: a year holding MaintenanceRepairQuery entries, each
 * of which is a date holding MaintenanceRepairQueryInfo records.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.util.List;
import java.io.Serializable;

/**
 * Maintenance repair as the server sends it: year, sublist.
 */
public class MaintenanceRepair implements Serializable {

    private static final long serialVersionUID = 1L;

    private String year;
    private List<MaintenanceRepairQuery> sublist;

    public void setYear(String year) {
        this.year = year;
    }

    public void setSublist(List<MaintenanceRepairQuery> sublist) {
        this.sublist = sublist;
    }
}
