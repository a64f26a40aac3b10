package com.renvenix.golo3.interfaces.refuel.model;

import java.io.Serializable;

/**
 * TODO
 */
public class OilStationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String name;
    private boolean cell;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public boolean getCell() {
        return cell;
    }
}
