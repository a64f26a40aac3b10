/*
 * Carries one record of seventeen String fields. Most have only a setter, while time, carInfo,
 * serialNo and redId have only a getter, and amount and dataType have both. Values are held as
 * given, with no parsing of amount or of the date fields.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red car one entity as the server sends it: target, amount, tradeTitle, created, data, date ....
 */
public class RedCarOneEntity implements Serializable {

    /**
     * Serialization version fixed at 1; altering it stops older serialized copies from loading.
     */
    private static final long serialVersionUID = 1L;

    private String target;
    /**
     * Kept as text, so callers that sum or compare amounts must parse it and handle null or
     * non-numeric input themselves.
     */
    private String amount;
    private String tradeTitle;
    private String created;
    private String data;
    private String date;
    private String sn;
    private String type;
    private String dataType;
    private String rankDate;
    private String name;
    private String rank;
    private String img;
    /**
     * time, carInfo, serialNo and redId have no setter in this class, so they stay null unless
     * something writes the fields directly, as Java deserialization does.
     */
    private String time;
    private String carInfo;
    private String serialNo;
    private String redId;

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

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setRankDate(String rankDate) {
        this.rankDate = rankDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getRedId() {
        return redId;
    }
}
