package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Emergency contact entity as the server sends it: person_name, tel, id.
 */
public class EmergencyContactEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean person_name;
    private boolean tel;
    private String id;

    public boolean getPerson_name() {
        return person_name;
    }

    public boolean getTel() {
        return tel;
    }

    public String getId() {
        return id;
    }
}
