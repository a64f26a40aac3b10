/*
 * Holds sixteen String fields for one record. amount, url, postId, carId and serialNo have both
 * accessors; reportType, reportId, createTime and redId have only getters; and target, tradeTitle,
 * created, name, rid, img and type have only setters. Values pass through unchanged.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red report reply entity as the server sends it: target, amount, tradeTitle, created, name, url ....
 */
public class RedReportReplyEntity implements Serializable {

    /**
     * Version pinned at 1; changing it makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String target;
    /**
     * Amount is held as text; callers parse it and handle null.
     */
    private String amount;
    private String tradeTitle;
    private String created;
    private String name;
    private String url;
    private String postId;
    private String rid;
    private String img;
    /**
     * type and reportType are separate fields. setType writes only type, which has no getter,
     * while getReportType reads a field that has no setter.
     */
    private String type;
    private String carId;
    private String serialNo;
    /**
     * reportType, reportId, createTime and redId have no setter here, so each reads null unless
     * filled by a direct field write such as Java deserialization.
     */
    private String reportType;
    private String reportId;
    private String createTime;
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

    public void setName(String name) {
        this.name = name;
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

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReportId() {
        return reportId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRedId() {
        return redId;
    }
}
