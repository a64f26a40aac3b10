package com.renvenix.golo3.interfaces.sellerLogin.model;

import java.io.Serializable;

/**
 * TODO
 */
public class LoginResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean userId;
    private boolean status;

    public boolean getUserId() {
        return userId;
    }

    public boolean getStatus() {
        return status;
    }
}
