/*
 * Holds one entry with a user's name, id, face URL, created time and amount, all as text with
 * getters only.
 */
package com.renvenix.golo3.interfaces.redpacket.model;

import java.io.Serializable;

/**
 * Stolen info as the server sends it: userName, userId, faceUrl, created, amount.
 */
public class StolenInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String userId;
    private String faceUrl;
    private String created;
    /**
     * amount is text; parse it, e.g. new BigDecimal("0.50"), before any arithmetic.
     */
    private String amount;

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getCreated() {
        return created;
    }

    public String getAmount() {
        return amount;
    }
}
