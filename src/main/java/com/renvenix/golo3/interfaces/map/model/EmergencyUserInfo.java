/*
 * Carries one user's entry in an emergency: ids of the emergency, user and order, nickname,
 * mobile, a UserFace, distance and address text, grab status, tag, creation time, money, role and
 * status. Accessors only store and return fields, with no checks or copying. sex, signature,
 * grab_count, appraise, grab_status and carLogo have setters but no getters.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserFace;

import java.io.Serializable;

/**
 * Emergency user info as the server sends it: emergency_id, user_id, nick_name, sex, mobile, signature ....
 */
public class EmergencyUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String emergency_id;
    private String user_id;
    private String nick_name;
    private String sex;
    private String mobile;
    private String signature;
    private String grab_count;
    /**
     * An int that defaults to 0, so an appraisal never set reads the same as one set to 0.
     */
    private int appraise;
    private String order_id;
    /**
     * Held by reference: getUserFace returns the very object given to setUserFace, so changes made
     * through either side are shared.
     */
    private UserFace userFace;
    /**
     * Distance is text here, unlike the double used for distance in the nearby user info.
     */
    private String dis;
    private String address;
    private String grab_status;
    private String tag;
    /**
     * A long, so a large server value keeps its full width; this class fixes no unit for it.
     */
    private long created;
    /**
     * Money is text, so no numeric handling happens here.
     */
    private String money;
    private String role;
    private String carLogo;
    /**
     * Status has a getter, while grab_status, a separate field, has only a setter.
     */
    private String status;

    public String getEmergency_id() {
        return emergency_id;
    }

    public void setEmergency_id(String emergency_id) {
        this.emergency_id = emergency_id;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setGrab_count(String grab_count) {
        this.grab_count = grab_count;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public UserFace getUserFace() {
        return userFace;
    }

    public void setUserFace(UserFace userFace) {
        this.userFace = userFace;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGrab_status(String grab_status) {
        this.grab_status = grab_status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDis() {
        return dis;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }
}
