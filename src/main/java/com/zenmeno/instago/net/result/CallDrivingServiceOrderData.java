/*
 * Mutable bean for one driving-service order. It holds the order number, start and end addresses,
 * distance, minutes, price and order state, each as a string with a plain getter and setter. No
 * field is derived from another, so the class neither computes a price from distance or time nor
 * checks their consistency.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 代驾订单
 */
public class CallDrivingServiceOrderData implements Serializable {
    private String orderNo;
    private String startAdress;
    private String endAdress;
    /**
     * designatedDistance, costMinute and orderPrice are strings, so sums, comparisons or unit
     * conversions have to parse them outside this class.
     */
    private String designatedDistance;
    private String costMinute;
    private String orderPrice;
    /**
     * orderState is kept as raw text; no mapping of its values to named states exists here.
     */
    private String orderState;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStartAdress() {
        return startAdress;
    }

    public void setStartAdress(String startAdress) {
        this.startAdress = startAdress;
    }

    public String getEndAdress() {
        return endAdress;
    }

    public void setEndAdress(String endAdress) {
        this.endAdress = endAdress;
    }

    public String getDesignatedDistance() {
        return designatedDistance;
    }

    public void setDesignatedDistance(String designatedDistance) {
        this.designatedDistance = designatedDistance;
    }

    public String getCostMinute() {
        return costMinute;
    }

    public void setCostMinute(String costMinute) {
        this.costMinute = costMinute;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
