/*
 * Holder that fastjson fills from the index reply's data object; both values are kept as strings.
 */
package com.renvenix.golo3.interfaces.sellerLogin.model;

import java.io.Serializable;

/**
 * Login result as the server sends it: userId, status.
 */
public class LoginResult implements Serializable {

    /**
     * Pins the serialized form's version instead of using a computed default.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String status;

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
