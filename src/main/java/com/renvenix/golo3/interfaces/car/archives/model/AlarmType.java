package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * One alarm (warning) type a car can report: its id and name.
 */
public class AlarmType implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
