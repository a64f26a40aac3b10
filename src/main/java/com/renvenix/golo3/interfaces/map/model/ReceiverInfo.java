/*
 * Holds one receiver: id, name, mobile and roles, plus userId and nickName. The setters write id,
 * name, mobile and roles. The getters return mobile, roles, userId and nickName. So a name set
 * with setName is not what getNickName returns, since the two are separate fields.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Receiver info as the server sends it: id, name, mobile, roles.
 */
public class ReceiverInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String mobile;
    private String roles;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    /**
     * userId and nickName have no setters, so no code in this class ever assigns them.
     */
    private String userId;
    private String nickName;

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
