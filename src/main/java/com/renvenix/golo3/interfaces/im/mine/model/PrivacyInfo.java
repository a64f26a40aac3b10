/*
 * Holds a user's privacy settings as eleven separate String fields, each with a plain getter and
 * setter pair. The values are stored exactly as passed in. Nothing here parses them, checks them
 * against allowed values or turns them into booleans, so callers that compare them must handle
 * null and whatever string form the server uses.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Privacy info as the server sends it: is_verify, find_by_tel, find_by_mail, find_by_car, car_local, find_by_sn ....
 */
public class PrivacyInfo implements Serializable {

    /**
     * Fixed at 1 for Java serialization. A stream written under a different value is rejected on
     * reading with InvalidClassException, so changing this stops previously serialized instances
     * from being restored.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts null and stays null until its setter runs or a deserializer writes it. A
     * setting the server leaves out therefore reads back as null, not as off.
     */
    private String is_verify;
    private String find_by_tel;
    private String find_by_mail;
    private String find_by_car;
    private String car_local;
    private String find_by_sn;
    private String find_by_uname;
    private String car_verify;
    private String g_friend;
    private String show_all;
    private String stealth_strange;

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public String getFind_by_tel() {
        return find_by_tel;
    }

    public void setFind_by_tel(String find_by_tel) {
        this.find_by_tel = find_by_tel;
    }

    public String getFind_by_mail() {
        return find_by_mail;
    }

    public void setFind_by_mail(String find_by_mail) {
        this.find_by_mail = find_by_mail;
    }

    public String getFind_by_car() {
        return find_by_car;
    }

    public void setFind_by_car(String find_by_car) {
        this.find_by_car = find_by_car;
    }

    public String getCar_local() {
        return car_local;
    }

    public void setCar_local(String car_local) {
        this.car_local = car_local;
    }

    public String getFind_by_sn() {
        return find_by_sn;
    }

    public void setFind_by_sn(String find_by_sn) {
        this.find_by_sn = find_by_sn;
    }

    public String getFind_by_uname() {
        return find_by_uname;
    }

    public void setFind_by_uname(String find_by_uname) {
        this.find_by_uname = find_by_uname;
    }

    public String getCar_verify() {
        return car_verify;
    }

    public void setCar_verify(String car_verify) {
        this.car_verify = car_verify;
    }

    public String getG_friend() {
        return g_friend;
    }

    public void setG_friend(String g_friend) {
        this.g_friend = g_friend;
    }

    public String getShow_all() {
        return show_all;
    }

    public void setShow_all(String show_all) {
        this.show_all = show_all;
    }

    public String getStealth_strange() {
        return stealth_strange;
    }

    public void setStealth_strange(String stealth_strange) {
        this.stealth_strange = stealth_strange;
    }
}
