/*
 * A plain serializable record of one client, holding an id, a nickname, a pass flag and a face
 * image address, each a String with a getter and setter.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Client enty as the server sends it: user_id, nick_name, if_pass, user_face_url.
 */
public class ClientEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user_id;
    private String nick_name;
    /**
     * if_pass is a String, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    private String if_pass;
    private String user_face_url;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getIf_pass() {
        return if_pass;
    }

    public String getUser_face_url() {
        return user_face_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setIf_pass(String if_pass) {
        this.if_pass = if_pass;
    }

    public void setUser_face_url(String user_face_url) {
        this.user_face_url = user_face_url;
    }
}
