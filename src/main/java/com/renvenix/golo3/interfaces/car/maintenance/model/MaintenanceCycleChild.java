package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * Maintenance cycle child as the server sends it.
 */
public class MaintenanceCycleChild implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mChildName;
    private String mChildId;

    public String getmChildName() {
        return mChildName;
    }

    public String getmChildId() {
        return mChildId;
    }
}
