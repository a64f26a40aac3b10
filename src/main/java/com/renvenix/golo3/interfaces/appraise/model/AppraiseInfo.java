/*
 * Holds one appraise-info record that AppraiseInfoCallback parses with fastjson from the reply's
 * data object. It exposes only getters, and every value, including attitude, serve, skill and
 * total, is kept as a string.
 */
package com.renvenix.golo3.interfaces.appraise.model;

import java.io.Serializable;

/**
 * Appraise info as the server sends it: total, user_id, face_ver, reg_zone, nick_name, sex ....
 */
public class AppraiseInfo implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after compatible class changes; change
     * it only when the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as text like every field here, so callers that need a number must parse it and handle
     * null or non-numeric values themselves.
     */
    private String total;
    private String user_id;
    private String face_ver;
    private String reg_zone;
    private String nick_name;
    private String sex;
    private String signature;
    private String car_logo;
    private String car_plate;
    private String car_name;
    private String car_series;
    private String created;
    private String attitude;
    private String serve;
    private String skill;
    private String content;

    public String getTotal() {
        return total;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getCar_series() {
        return car_series;
    }

    public String getCreated() {
        return created;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getServe() {
        return serve;
    }

    public String getSkill() {
        return skill;
    }

    public String getContent() {
        return content;
    }
}
