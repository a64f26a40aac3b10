/*
 * Carries one config entry naming a car by car_name with its search_id and a version string; every
 * value is a string.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * Config ini bean as the server sends it: version, car_name, search_id.
 */
public class ConfigINIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    private String car_name;
    /**
     * Compared with equals, not ==; an absent value is null, which is not the same as empty.
     */
    private String search_id;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }
}
