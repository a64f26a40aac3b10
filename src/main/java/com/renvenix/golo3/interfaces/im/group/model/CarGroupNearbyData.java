package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Car group nearby data as the server sends it: group_id, name.
 */
public class CarGroupNearbyData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String group_id;
    private String name;

    public String getGroup_id() {
        return group_id;
    }

    public String getName() {
        return name;
    }
}
