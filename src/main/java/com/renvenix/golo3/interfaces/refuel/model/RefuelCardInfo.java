package com.renvenix.golo3.interfaces.refuel.model;

import java.io.Serializable;

/**
 * Refuel card info as the server sends it: phone, name, picUrl.
 */
public class RefuelCardInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String name;
    private String picUrl;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
