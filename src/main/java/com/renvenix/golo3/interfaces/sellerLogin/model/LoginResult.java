package com.renvenix.golo3.interfaces.sellerLogin.model;

import java.io.Serializable;

/**
 * Login result as the server sends it: userId, status.
 */
public class LoginResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean userId;
    private String status;

    public boolean getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }
}
