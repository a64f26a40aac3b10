/*
 * Holds one emergency contact as three strings: phone number, name and image URL. Each has a
 * getter and a setter that store and return the value unchanged, so null or blank values pass
 * through exactly as given.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Emg contact detail as the server sends it: phone_num, name, image_url.
 */
public class EmgContactDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String phone_num;
    private String name;
    private String image_url;

    public String getPhone_num() {
        return phone_num;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
