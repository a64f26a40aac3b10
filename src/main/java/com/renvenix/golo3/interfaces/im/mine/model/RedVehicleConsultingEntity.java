/*
 * Holds one vehicle consulting record as nine String fields with no logic. Only amount can be both
 * set and read. id and createTime can only be read, and the other six can only be set, so their
 * values cannot come back out through this class's methods.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red vehicle consulting entity as the server sends it: target, amount, tradeTitle, created, postNumber, name ....
 */
public class RedVehicleConsultingEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String target;
    private String amount;
    private String tradeTitle;
    private String created;
    private String postNumber;
    private String name;
    private String img;
    private String id;
    /**
     * Separate from created: setCreated writes only created, while getCreateTime reads only this
     * field.
     */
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

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }
}
