package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Emergency contact entity as the server sends it: person_name, tel, id.
 */
public class EmergencyContactEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String person_name;
    private String tel;
    private String id;

    public String getPerson_name() {
        return person_name;
    }

    public String getTel() {
        return tel;
    }

    public String getId() {
        return id;
    }
}
