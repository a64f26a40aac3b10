/*
 * Holds four amounts as Strings plus a boolean and an int about a password, each with a plain
 * getter and setter.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Cash option info as the server sends it: total, handledAmount, consumedAmount, unusedAmount, pwdSet, pwdStatus.
 */
public class CashOptionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The amounts are Strings, so comparing or summing them needs parsing by the caller, and a
     * missing amount stays null.
     */
    private String total;
    private String handledAmount;
    private String consumedAmount;
    private String unusedAmount;
    /**
     * Unlike the amounts, these two are primitives, so an unset value reads as false for pwdSet
     * and 0 for pwdStatus rather than null.
     */
    private boolean pwdSet;
    private int pwdStatus;

    public String getTotal() {
        return total;
    }

    public String getHandledAmount() {
        return handledAmount;
    }

    public String getConsumedAmount() {
        return consumedAmount;
    }

    public String getUnusedAmount() {
        return unusedAmount;
    }

    public boolean isPwdSet() {
        return pwdSet;
    }

    public int getPwdStatus() {
        return pwdStatus;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setHandledAmount(String handledAmount) {
        this.handledAmount = handledAmount;
    }

    public void setConsumedAmount(String consumedAmount) {
        this.consumedAmount = consumedAmount;
    }

    public void setUnusedAmount(String unusedAmount) {
        this.unusedAmount = unusedAmount;
    }

    public void setPwdSet(boolean pwdSet) {
        this.pwdSet = pwdSet;
    }

    public void setPwdStatus(int pwdStatus) {
        this.pwdStatus = pwdStatus;
    }
}
