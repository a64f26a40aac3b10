/*
 * Holds nine String fields describing one list entry, exposed through getters only.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red trans list item entity as the server sends it: red_user_id, red_face_url, red_rename, red_nick_name, red_sex, red_signature ....
 */
public class RedTransListItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No setters exist, so every field stays null unless filled by code that writes fields
     * directly, such as Java deserialization. A freshly constructed instance returns null from all
     * nine getters.
     */
    private String red_user_id;
    private String red_face_url;
    private String red_rename;
    private String red_nick_name;
    private String red_sex;
    private String red_signature;
    private String red_car_url;
    /**
     * Price is a string; parse it before arithmetic.
     */
    private String red_price;
    private String red_date_time;

    public String getRed_user_id() {
        return red_user_id;
    }

    public String getRed_face_url() {
        return red_face_url;
    }

    public String getRed_rename() {
        return red_rename;
    }

    public String getRed_nick_name() {
        return red_nick_name;
    }

    public String getRed_sex() {
        return red_sex;
    }

    public String getRed_signature() {
        return red_signature;
    }

    public String getRed_car_url() {
        return red_car_url;
    }

    public String getRed_price() {
        return red_price;
    }

    public String getRed_date_time() {
        return red_date_time;
    }
}
