package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Grid item as the server sends it: name, closeIconId, openIconId, noSupportIconId, status.
 */
public class GridItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int closeIconId;
    private int openIconId;
    private int noSupportIconId;
    private String status;

    public void setName(String name) {
        this.name = name;
    }

    public void setCloseIconId(int closeIconId) {
        this.closeIconId = closeIconId;
    }

    public void setOpenIconId(int openIconId) {
        this.openIconId = openIconId;
    }

    public void setNoSupportIconId(int noSupportIconId) {
        this.noSupportIconId = noSupportIconId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getCloseIconId() {
        return closeIconId;
    }

    public int getOpenIconId() {
        return openIconId;
    }

    public int getNoSupportIconId() {
        return noSupportIconId;
    }

    public String getStatus() {
        return status;
    }
}
