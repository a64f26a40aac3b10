/*
 * Carries one profit-share entry as four strings: a type code, its display name, a share and an
 * amount. Only the default constructor exists, so every field is null until its setter runs, and
 * share and amount must be parsed before any sums.
 */
package com.zenmeno.instago.net.result;

public class SubAccountData {

    private String profitType;
    private String profitTypeName;
    private String dividedPer;
    private String dividedAmount;

    public String getProfitType() {
        return profitType;
    }

    public void setProfitType(String profitType) {
        this.profitType = profitType;
    }

    public String getProfitTypeName() {
        return profitTypeName;
    }

    public void setProfitTypeName(String profitTypeName) {
        this.profitTypeName = profitTypeName;
    }

    public String getDividedPer() {
        return dividedPer;
    }

    public void setDividedPer(String dividedPer) {
        this.dividedPer = dividedPer;
    }

    public String getDividedAmount() {
        return dividedAmount;
    }

    public void setDividedAmount(String dividedAmount) {
        this.dividedAmount = dividedAmount;
    }
}
