/*
 * Holds a String url, two double prices and the int isRegistGive, each behind a plain getter and
 * setter; the getters come in a different order from the fields, and unset values stay null, 0.0
 * or 0.
 */
package com.zenmeno.instago.net.result;

public class ShareBean {

    private String url;
    private double newUserPrice;
    private double oldUserPrice;
    private int isRegistGive;

    public double getOldUserPrice() {
        return oldUserPrice;
    }

    public void setOldUserPrice(double oldUserPrice) {
        this.oldUserPrice = oldUserPrice;
    }

    public int getIsRegistGive() {
        return isRegistGive;
    }

    public void setIsRegistGive(int isRegistGive) {
        this.isRegistGive = isRegistGive;
    }

    public double getNewUserPrice() {
        return newUserPrice;
    }

    public void setNewUserPrice(double newUserPrice) {
        this.newUserPrice = newUserPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
