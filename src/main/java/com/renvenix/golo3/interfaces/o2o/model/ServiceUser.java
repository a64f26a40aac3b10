/*
 * Holds one service user's profile: sex as an int, nickname, icon path, phone, car logo,
 * signature, roles, id and regZone. Each accessor reads or writes a single field with no check, so
 * null strings and any int for sex are kept as given.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Service user as the server sends it: sex, nickName, icoPath, phone, carLogoUrl, signature ....
 */
public class ServiceUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0, so a user whose sex was never set reads as 0.
     */
    private int sex;
    private String nickName;
    private String icoPath;
    private String phone;
    private String carLogoUrl;
    private String signature;
    private String roles;
    private String id;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcoPath() {
        return icoPath;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarLogoUrl() {
        return carLogoUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getRoles() {
        return roles;
    }

    public String getId() {
        return id;
    }

    /**
     * Declared among the methods, which changes nothing, because default serialization orders
     * fields by type and name, not by position.
     */
    private String regZone;

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setRegZone(String regZone) {
        this.regZone = regZone;
    }

    public void setIcoPath(String icoPath) {
        this.icoPath = icoPath;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        this.carLogoUrl = carLogoUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
