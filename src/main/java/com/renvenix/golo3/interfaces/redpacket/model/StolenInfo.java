package com.renvenix.golo3.interfaces.redpacket.model;

import java.io.Serializable;

/**
 * TODO
 */
public class StolenInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String userId;
    private boolean faceUrl;
    private String created;
    private boolean amount;

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean getFaceUrl() {
        return faceUrl;
    }

    public String getCreated() {
        return created;
    }

    public boolean getAmount() {
        return amount;
    }
}
