/*
 * Holds eleven String fields for one record. amount and orderId have both accessors, payType,
 * status and createTime have only getters, and target, tradeTitle, created, name, img and type
 * have only setters.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red set meal entity as the server sends it: target, amount, tradeTitle, created, orderId, name ....
 */
public class RedSetMealEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String target;
    /**
     * Text, parsed by callers if needed.
     */
    private String amount;
    private String tradeTitle;
    private String created;
    private String orderId;
    private String name;
    private String img;
    /**
     * setType fills type, which has no getter, while payType has no setter; the two fields are
     * independent.
     */
    private String type;
    private String payType;
    /**
     * status, payType and createTime stay null unless a direct field write, such as Java
     * deserialization, fills them.
     */
    private String status;
    private String createTime;

    public void setTarget(String target) {
        this.target = target;
    }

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

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
