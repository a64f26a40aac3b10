package com.renvenix.golo3.interfaces.problemcar;

import java.io.Serializable;

/**
 * Problem vehicle main info as the server sends it: flag, reportItem, created, id.
 */
public class ProblemVehicleMainInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flag;
    private String reportItem;
    private String created;
    private String id;

    public String getFlag() {
        return flag;
    }

    public String getReportItem() {
        return reportItem;
    }

    public String getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }
}
