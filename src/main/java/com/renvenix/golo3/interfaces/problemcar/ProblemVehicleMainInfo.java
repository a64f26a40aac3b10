/*
 * Holds the shared part of a problem car entry: flag, created and id text, and the
 * ProblemReportItem it carries; ProblemCarInfo extends it with owner and car fields.
 */
package com.renvenix.golo3.interfaces.problemcar;

import com.renvenix.golo3.interfaces.problemcar.model.ProblemReportItem;

import java.io.Serializable;

/**
 * Problem vehicle main info as the server sends it: flag, the report it shares (reportItem),
 * created, id.
 */
public class ProblemVehicleMainInfo implements Serializable {

    /**
     * This value also governs the superclass part of every serialized ProblemCarInfo.
     */
    private static final long serialVersionUID = 1L;

    private String flag;
    /**
     * Serializing this object also serializes the nested ProblemReportItem, which implements
     * Serializable itself.
     */
    private ProblemReportItem reportItem;
    private String created;
    private String id;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ProblemReportItem getReportItem() {
        return reportItem;
    }

    public void setReportItem(ProblemReportItem reportItem) {
        this.reportItem = reportItem;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
