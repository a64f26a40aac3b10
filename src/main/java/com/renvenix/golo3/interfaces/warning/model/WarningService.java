/*
 * Holder of fourteen string fields for one warning entry, which fastjson fills from each element
 * of the warning list; every field has a getter and a setter.
 */
package com.renvenix.golo3.interfaces.warning.model;

import java.io.Serializable;

/**
 * Warning service as the server sends it: addr, dis, alert_id, face, car_logo, name ....
 */
public class WarningService implements Serializable {

    /**
     * Explicit version, so serialized entries don't depend on a computed default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field, including dis and created, is a String; nothing in the class parses or converts
     * them.
     */
    private String addr;
    private String dis;
    /**
     * Underscore names are kept so that setters such as setAlert_id and setCar_logo line up with
     * keys named alert_id and car_logo.
     */
    private String alert_id;
    private String face;
    private String car_logo;
    private String name;
    private String car_info;
    private String type_name;
    private String type;
    private String content;
    private String sex;
    private String created;
    /**
     * user_id and phone follow the same pattern; their accessors sit apart from the rest, which
     * has no effect on binding.
     */
    private String user_id;
    private String phone;

    public String getAddr() {
        return addr;
    }

    public String getDis() {
        return dis;
    }

    public String getAlert_id() {
        return alert_id;
    }

    public String getFace() {
        return face;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public String getName() {
        return name;
    }

    public String getCar_info() {
        return car_info;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSex() {
        return sex;
    }

    public String getCreated() {
        return created;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Setters only store the value; none trims it, checks for null or rejects an empty string.
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setAlert_id(String alert_id) {
        this.alert_id = alert_id;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCar_info(String car_info) {
        this.car_info = car_info;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
