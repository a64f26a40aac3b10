/*
 * Holds one row of a friends ranking: serial number, user id, rank, count, nick name, face and car
 * addresses, roles and car data, all as text, plus two boolean flags. The methods only read or
 * write fields, with no checks.
 */
package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * Friends rank entity as the server sends it: serial_no, user_id, rank, ILike, count, nick_name ....
 */
public class FriendsRankEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String serial_no;
    private String user_id;
    /**
     * rank and count are kept as text, so sorting or comparing them by number needs the caller to
     * parse them first.
     */
    private String rank;
    /**
     * A primitive boolean, so it reads false until setILike is called.
     */
    private boolean ILike;
    private String count;
    private String nick_name;
    private String face_url;
    private String roles;
    private String car_url;
    private String str_car_data;

    public String getSerial_no() {
        return serial_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRank() {
        return rank;
    }

    public void setILike(boolean ILike) {
        this.ILike = ILike;
    }

    public String getCount() {
        return count;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getFace_url() {
        return face_url;
    }

    public String getRoles() {
        return roles;
    }

    public String getCar_url() {
        return car_url;
    }

    public String getStr_car_data() {
        return str_car_data;
    }



    public void setCount(String count) {
        this.count = count;
    }



    public void setCar_url(String car_url) {
        this.car_url = car_url;
    }

    /**
     * Also primitive, so ismyself returns false unless the field is filled some other way, such as
     * by a deserializer.
     */
    private boolean myself;

    public boolean ismyself() {
        return myself;
    }



    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }
}
