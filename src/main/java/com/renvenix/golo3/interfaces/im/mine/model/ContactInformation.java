/*
 * Carries one String, is_bind_mobile, read and written through a plain getter and setter; it stays
 * null until set.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Contact information as the server sends it.
 */
public class ContactInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String is_bind_mobile;

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }
}
