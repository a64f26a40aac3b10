/*
 * Holds an order's price breakdown as double amounts plus a list of OrderPriceInfoData entries,
 * with plain getters and setters and no arithmetic of its own. Unlike the String-based price
 * beans, amounts here are numbers, so an unset field reads as 0.0 rather than null. This class
 * does not implement Serializable.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

/**
 *  描述： 订单金额明细返回结果
 */


public class OrderListPriceInfoData {

    /**
     * A double cannot hold most decimal amounts exactly; for example 0.1 + 0.2 gives
     * 0.30000000000000004, so round before showing or comparing money.
     */
    private double orderCostLease;
    private double orderCostInsurance;
    private double orderCostDeposit;
    private double orderCostPoundage;
    /**
     * orderCostPoundageRet is an int beside the double poundage; the class gives its values no
     * meaning.
     */
    private int orderCostPoundageRet;
    /**
     * Owner and tenant totals are stored separately; nothing here derives either from the lease,
     * insurance, deposit or poundage fields.
     */
    private double orderCostTotalOwner;
    private double orderCostTotalTenant;
    /**
     * setOrderPrices stores the given list reference, so later changes to that list show through
     * getOrderPrices; null stays null.
     */
    private List<OrderPriceInfoData> orderPrices;

    public double getOrderCostLease() {
        return orderCostLease;
    }

    public void setOrderCostLease(double orderCostLease) {
        this.orderCostLease = orderCostLease;
    }

    public double getOrderCostInsurance() {
        return orderCostInsurance;
    }

    public void setOrderCostInsurance(double orderCostInsurance) {
        this.orderCostInsurance = orderCostInsurance;
    }

    public double getOrderCostDeposit() {
        return orderCostDeposit;
    }

    public void setOrderCostDeposit(double orderCostDeposit) {
        this.orderCostDeposit = orderCostDeposit;
    }

    public double getOrderCostPoundage() {
        return orderCostPoundage;
    }

    public void setOrderCostPoundage(double orderCostPoundage) {
        this.orderCostPoundage = orderCostPoundage;
    }

    public int getOrderCostPoundageRet() {
        return orderCostPoundageRet;
    }

    public void setOrderCostPoundageRet(int orderCostPoundageRet) {
        this.orderCostPoundageRet = orderCostPoundageRet;
    }

    public double getOrderCostTotalOwner() {
        return orderCostTotalOwner;
    }

    public void setOrderCostTotalOwner(double orderCostTotalOwner) {
        this.orderCostTotalOwner = orderCostTotalOwner;
    }

    public double getOrderCostTotalTenant() {
        return orderCostTotalTenant;
    }

    public void setOrderCostTotalTenant(double orderCostTotalTenant) {
        this.orderCostTotalTenant = orderCostTotalTenant;
    }

    public List<OrderPriceInfoData> getOrderPrices() {
        return orderPrices;
    }

    public void setOrderPrices(List<OrderPriceInfoData> orderPrices) {
        this.orderPrices = orderPrices;
    }
}
