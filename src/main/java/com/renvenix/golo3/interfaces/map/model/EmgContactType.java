/*
 * Holds one emergency contact category: a name, a type id and an image URL, all strings with plain
 * getters and setters. Because the type id is kept as text, comparing two ids compares strings,
 * not numbers.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Emg contact type as the server sends it: name, type_id, image_url.
 */
public class EmgContactType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type_id;
    private String image_url;

    public String getName() {
        return name;
    }

    public String getType_id() {
        return type_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
