package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Insurance company as the server sends it: id, name, phone.
 */
public class InsuranceCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
