package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Car group search result data as the server sends it: group_id, name.
 */
public class CarGroupSearchResultData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String group_id;
    private String name;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
