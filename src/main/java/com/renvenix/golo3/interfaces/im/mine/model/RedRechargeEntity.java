/*
 * Holds eight String fields for one record and, unlike most sibling records, has no target field.
 * amount and orderId have both accessors, status and createTime have only getters, and the rest
 * have only setters.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red recharge entity as the server sends it: amount, tradeTitle, created, orderId, name, img ....
 */
public class RedRechargeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Text only; parse it before arithmetic.
     */
    private String amount;
    private String tradeTitle;
    private String created;
    private String orderId;
    private String name;
    private String img;
    /**
     * status and createTime cannot be set through this class, so they stay null unless written
     * directly, as Java deserialization does.
     */
    private String status;
    private String createTime;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTradeTitle(String tradeTitle) {
        this.tradeTitle = tradeTitle;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
