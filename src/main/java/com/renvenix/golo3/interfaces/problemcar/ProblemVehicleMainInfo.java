package com.renvenix.golo3.interfaces.problemcar;

import java.io.Serializable;

/**
 * TODO
 */
public class ProblemVehicleMainInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean flag;
    private String reportItem;
    private String created;
    private String id;

    public boolean getFlag() {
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
