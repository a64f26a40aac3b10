package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Emergency setting item as the server sends it: name, description, selected, key.
 */
public class EmergencySettingItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private boolean selected;
    private String key;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getKey() {
        return key;
    }
}
