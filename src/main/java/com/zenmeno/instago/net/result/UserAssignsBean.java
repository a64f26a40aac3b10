/*
 * Mutable holder for three text values: an amount, a profit-type name and a compute-way label.
 * Fields start null, setters store their input unchanged, and amount must be parsed before any
 * arithmetic.
 */
package com.zenmeno.instago.net.result;

public class UserAssignsBean {
    private String amount;
    private String profitTypeName;
    private String computeWay;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProfitTypeName() {
        return profitTypeName;
    }

    public void setProfitTypeName(String profitTypeName) {
        this.profitTypeName = profitTypeName;
    }

    public String getComputeWay() {
        return computeWay;
    }

    public void setComputeWay(String computeWay) {
        this.computeWay = computeWay;
    }
}
