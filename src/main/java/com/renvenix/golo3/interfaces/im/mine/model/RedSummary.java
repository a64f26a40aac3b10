/*
 * Holds five totals as Strings, each with a getter and a setter. Nothing here derives total or
 * balance from the other figures or checks that they agree. Each is stored exactly as set, and any
 * that were never set read null.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red summary as the server sends it: total, balance, activityTotal, consumeTotal, feeTotal.
 */
public class RedSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text, so summing or comparing these figures requires parsing, and the caller must
     * handle a null or non-numeric value.
     */
    private String total;
    private String balance;
    private String activityTotal;
    private String consumeTotal;
    private String feeTotal;

    public String getTotal() {
        return total;
    }

    public String getBalance() {
        return balance;
    }

    public String getActivityTotal() {
        return activityTotal;
    }

    public String getConsumeTotal() {
        return consumeTotal;
    }

    public String getFeeTotal() {
        return feeTotal;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setActivityTotal(String activityTotal) {
        this.activityTotal = activityTotal;
    }

    public void setConsumeTotal(String consumeTotal) {
        this.consumeTotal = consumeTotal;
    }

    public void setFeeTotal(String feeTotal) {
        this.feeTotal = feeTotal;
    }
}
