/*
 * A named group of maintenance cycle entries: mGroupName labels the group and childitem holds its
 * MaintenanceCycleChild entries, with plain accessors and no checks.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.util.List;
import java.io.Serializable;

/**
 * Maintenance cycle group as the server sends it.
 */
public class MaintenanceCycleGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mGroupName;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getChilditem.
     */
    private List<MaintenanceCycleChild> childitem;

    public String getmGroupName() {
        return mGroupName;
    }

    public List<MaintenanceCycleChild> getChilditem() {
        return childitem;
    }

    public void setmGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public void setChilditem(List<MaintenanceCycleChild> childitem) {
        this.childitem = childitem;
    }
}
