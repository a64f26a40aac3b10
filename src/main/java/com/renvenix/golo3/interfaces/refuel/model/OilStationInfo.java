/*
 * Plain holder that fastjson fills, through its setters, from each element of the station search
 * list.
 */
package com.renvenix.golo3.interfaces.refuel.model;

import java.io.Serializable;

/**
 * Oil station info as the server sends it: address, name, cell.
 */
public class OilStationInfo implements Serializable {

    /**
     * Pinned so the serialized form doesn't rely on a computed default version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each field stays null when its key is missing from the reply.
     */
    private String address;
    private String name;
    private String cell;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getCell() {
        return cell;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
