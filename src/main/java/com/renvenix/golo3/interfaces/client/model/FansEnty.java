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
}
