/*
 * Mutable serializable bean for one line of a renter's fee breakdown. Every value, including the
 * price figures, is kept as a String with a plain getter and setter, so parsing and formatting
 * numbers is left to callers. Nothing here validates or derives any field.
 */
package com.zenmeno.instago.net.request;

import java.io.Serializable;

/**
 * 租客费用明细的一项（订单详情 renterFees）
 */
public class RenterFeesDatas implements Serializable {
    private String expensesType;
    private String profitTypeName;
    private String couponTitle;
    private String priceTimeType;
    /**
     * priceTimeLength, priceUnit and priceTotal are independent text values, and no arithmetic
     * here ties the total to the length and the unit.
     */
    private String priceTimeLength;
    private String priceUnit;
    private String priceTotal;

    public String getExpensesType() {
        return expensesType;
    }

    public void setExpensesType(String expensesType) {
        this.expensesType = expensesType;
    }

    public String getProfitTypeName() {
        return profitTypeName;
    }

    public void setProfitTypeName(String profitTypeName) {
        this.profitTypeName = profitTypeName;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getPriceTimeType() {
        return priceTimeType;
    }

    public void setPriceTimeType(String priceTimeType) {
        this.priceTimeType = priceTimeType;
    }

    public String getPriceTimeLength() {
        return priceTimeLength;
    }

    public void setPriceTimeLength(String priceTimeLength) {
        this.priceTimeLength = priceTimeLength;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }
}
