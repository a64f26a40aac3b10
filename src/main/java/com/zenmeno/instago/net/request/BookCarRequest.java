/*
 * Mutable holder for booking a car: a user id, a token, a vehicle id and the user's credit and
 * driving values, all Strings. The constructor sets every field, and getters and setters let any
 * of them be read or replaced later.
 */
package com.zenmeno.instago.net.request;

public class BookCarRequest {
    private String userId;
    private String token;
    private String vehId;
    /**
     * userCredit and userDriving are kept as Strings with no checks, so any range or format they
     * must follow is decided by the caller.
     */
    private String userCredit;
    private String userDriving;

    /**
     * Argument order is userId, token, vehId, userCredit, userDriving, and because all are Strings
     * a swap still compiles.
     */
    public BookCarRequest(String userId, String token, String vehId, String userCredit, String userDriving) {
        this.userId = userId;
        this.token = token;
        this.vehId = vehId;
        this.userCredit = userCredit;
        this.userDriving = userDriving;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getUserCredit() {
        return userCredit;
    }

    public void setUserCredit(String userCredit) {
        this.userCredit = userCredit;
    }

    public String getUserDriving() {
        return userDriving;
    }

    public void setUserDriving(String userDriving) {
        this.userDriving = userDriving;
    }
}
