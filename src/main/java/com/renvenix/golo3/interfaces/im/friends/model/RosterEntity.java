/*
 * Holds one roster entry: a user's or group's id, type and profile fields, plus roster data such
 * as roles, top, refuse and notify flags, sort and series keys, and public account fields. Almost
 * every field is text; only id is a boxed Long. It can be built empty or from a user id and a
 * type. Three flags start with preset text values, and roster_roles can be set either as text or
 * from an int.
 */
package com.renvenix.golo3.interfaces.im.friends.model;


import java.io.Serializable;

/**
 * Roster entity as the server sends it: user_id, nick_name, signature, face_url, roles, user_name ....
 */
public class RosterEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves every field null except the three flags that have defaults: top "0", refuse "0" and
     * notify "1".
     */
    public RosterEntity() {
    }

    /**
     * A roster entry for a user and its kind (single chat, group ...).
     */
    public RosterEntity(String user_id, String type) {
        // Only user_id and type are set here. The field initializers below run before this body
        // even though they come later in the class, so top, refuse and notify already hold their
        // defaults.
        this.user_id = user_id;
        this.type = type;
    }

    /**
     * Every field except id is a String, so numbers and flags such as roles, top and refuse are
     * compared as text by whoever reads them.
     */
    private String user_id;
    private String nick_name;
    private String signature;
    private String face_url;
    private String roles;
    private String user_name;
    private String sex;
    private String mobile;
    private String email;
    private String face_large;
    private String face_drive;
    private String rename;
    private String roster_roles;
    /**
     * Boxed, so it is null until setId is called.
     */
    private Long id;
    private String car_logo_url;
    /**
     * Preset to "0", as is refuse; notify is preset to "1". These values hold until a setter
     * replaces them, and a setter can also set null.
     */
    private String top = "0";
    private String type;
    private String face_path;
    /**
     * Like series_key and series_name_key, a text key, so any ordering by it follows String
     * comparison.
     */
    private String sort_key;
    private String refuse = "0";
    private String notify = "1";
    private String update_stamp;
    private String series;
    private String series_key;
    private String series_name;
    private String series_name_key;
    private String public_id;
    private String public_name;
    private String r_type;
    private String reg_zone;
    private String face_ver;
    private String isdel;
    private String jid;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFace_large() {
        return face_large;
    }

    public void setFace_large(String face_large) {
        this.face_large = face_large;
    }

    public String getFace_drive() {
        return face_drive;
    }

    public void setFace_drive(String face_drive) {
        this.face_drive = face_drive;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getRoster_roles() {
        return roster_roles;
    }

    /**
     * Writes the same field as the int overload, so whichever setter was called last decides what
     * getRoster_roles returns.
     */
    public void setRoster_roles(String roster_roles) {
        this.roster_roles = roster_roles;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCar_logo_url() {
        return car_logo_url;
    }

    public void setCar_logo_url(String car_logo_url) {
        this.car_logo_url = car_logo_url;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFace_path() {
        return face_path;
    }

    public void setFace_path(String face_path) {
        this.face_path = face_path;
    }

    public String getSort_key() {
        return sort_key;
    }

    public void setSort_key(String sort_key) {
        this.sort_key = sort_key;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getUpdate_stamp() {
        return update_stamp;
    }

    public void setUpdate_stamp(String update_stamp) {
        this.update_stamp = update_stamp;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSeries_key() {
        return series_key;
    }

    public void setSeries_key(String series_key) {
        this.series_key = series_key;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getSeries_name_key() {
        return series_name_key;
    }

    public void setSeries_name_key(String series_name_key) {
        this.series_name_key = series_name_key;
    }

    public String getPublic_id() {
        return public_id;
    }

    public void setPublic_id(String public_id) {
        this.public_id = public_id;
    }

    public String getPublic_name() {
        return public_name;
    }

    public void setPublic_name(String public_name) {
        this.public_name = public_name;
    }

    public String getR_type() {
        return r_type;
    }

    public void setR_type(String r_type) {
        this.r_type = r_type;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public String getJid() {
        return jid;
    }

    /**
     * Roster role as the chat module's numeric constant.
     */
    public void setRoster_roles(int roster_roles) {
        // Stores the number as decimal text, for example 2 becomes "2". Either setter therefore
        // leaves getRoster_roles returning a String in the same form.
        this.roster_roles = String.valueOf(roster_roles);
    }
}
