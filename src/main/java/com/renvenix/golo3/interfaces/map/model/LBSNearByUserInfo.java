/*
 * Describes one user found by a nearby query: identity and profile fields, the distance to them,
 * and their car's position, driving state, serial number and plate. Accessors store and return
 * values with no checks. Distance is a double, but the car's latitude and longitude are strings,
 * so a caller must parse them to use the position as numbers. car_name, is_friend and skill have
 * only getters, and public_name has only a setter.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Lbs near by user info as the server sends it: face, user_id, nick_name, phone, dis, address ....
 */
public class LBSNearByUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String face;
    private String user_id;
    private String nick_name;
    private String phone;
    /**
     * Defaults to 0.0, so a user whose distance was never set reads the same as one at distance
     * zero.
     */
    private double dis;
    private String address;
    private String signature;
    /**
     * sex and roles are ints that start at 0; no particular values are checked here.
     */
    private int sex;
    private String car_name;
    private String face_ver;
    private String reg_zone;
    private int roles;
    private String status;
    /**
     * A text flag, not a boolean, so a test for friendship has to compare strings.
     */
    private String is_friend;
    private String skill;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getDis() {
        return dis;
    }

    public void setDis(double dis) {
        this.dis = dis;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public int getRoles() {
        return roles;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public String getSkill() {
        return skill;
    }

    /**
     * Has a setter but no getter in this class.
     */
    private String public_name;

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }

    public void setPublic_name(String public_name) {
        this.public_name = public_name;
    }

    /** Position and state of the user's car, for the nearby map. */
    private String lat;
    /**
     * Text like lat, so an unset value stays null rather than becoming 0 the way dis does.
     */
    private String lon;
    private String driving_state;
    private String serial_no;
    /**
     * The plate and serial number are plain text; nothing here checks their format.
     */
    private String car_plate;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getDriving_state() {
        return driving_state;
    }

    public void setDriving_state(String driving_state) {
        this.driving_state = driving_state;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
    }
}
