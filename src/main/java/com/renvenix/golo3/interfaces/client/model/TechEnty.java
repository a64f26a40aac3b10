/*
 * Describes one technician by user id, nick name, roles, technician id, user name and face url,
 * all stored as text through matching getters and setters that neither check nor change the
 * values.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Tech enty as the server sends it: user_id, nick_name, roles, tech_id, user_name, face_url.
 */
public class TechEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user_id;
    private String nick_name;
    /**
     * Kept as one String as received; nothing here splits it into separate roles.
     */
    private String roles;
    /**
     * Held apart from user_id, and nothing in this class keeps the two in step.
     */
    private String tech_id;
    private String user_name;
    private String face_url;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRoles() {
        return roles;
    }

    public String getTech_id() {
        return tech_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setTech_id(String tech_id) {
        this.tech_id = tech_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }
}
