/*
 * Holds fourteen String fields for one record. amount and tripId have both accessors, startTime,
 * serialNo and redId have only getters, and the remaining nine have only setters. Nothing derives
 * one field from another; start, end and startTime are stored separately as given.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red path entity as the server sends it: target, amount, tradeTitle, created, sn, from ....
 */
public class RedPathEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String target;
    private String amount;
    private String tradeTitle;
    private String created;
    private String sn;
    private String from;
    private String to;
    /**
     * start and end have setters only, while startTime has a getter only, so a value passed to
     * setStart is never what getStartTime returns.
     */
    private String start;
    private String end;
    private String tripId;
    private String img;
    private String startTime;
    /**
     * serialNo and redId lack setters, so they read null unless filled by a direct field write
     * such as Java deserialization.
     */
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

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getRedId() {
        return redId;
    }
}
