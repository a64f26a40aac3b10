/*
 * Carries one fan's identity as five text fields (user id, nick name, user name, face and group
 * id), set and read through paired accessors that store and return values unchanged; nothing is
 * validated, so any field reads as null until it is set.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Fans enty as the server sends it: user_id, nick_name, user_name, face, group_id.
 */
public class FansEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user_id;
    private String nick_name;
    private String user_name;
    private String face;
    /**
     * Ties the fan to a group by id text only; no group object is held here.
     */
    private String group_id;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getFace() {
        return face;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
