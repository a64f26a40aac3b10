package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 订单费用项
 */
public class OrderPricesBean implements Serializable {
    private String expensesType;
    private String priceTimeType;
    private String priceTimeLength;
    private String priceUnit;
    private String priceTotal;

    public String getExpensesType() {
        return expensesType;
    }

    public void setExpensesType(String expensesType) {
        this.expensesType = expensesType;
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
