/*
 * Holds thirteen String fields for one record. amount, url and postId have both accessors,
 * reportId and createTime have only getters, and the rest have only setters. Values pass through
 * as given, with no parsing or checks.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red dignos entity as the server sends it: target, amount, tradeTitle, created, orderId, name ....
 */
public class RedDignosEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String target;
    /**
     * Text, not a number; callers parse it.
     */
    private String amount;
    private String tradeTitle;
    private String created;
    private String orderId;
    private String name;
    private String img;
    /**
     * Stored as given; nothing here checks that it is a well-formed URL or non-null before a
     * caller uses it.
     */
    private String url;
    private String postId;
    private String rid;
    private String sn;
    /**
     * reportId and createTime have no setter here, so they stay null unless something writes the
     * fields directly, such as Java deserialization.
     */
    private String reportId;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getReportId() {
        return reportId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
