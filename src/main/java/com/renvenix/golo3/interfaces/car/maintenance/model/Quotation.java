/*
 * One quotation: its ids (own, publisher, technician, quote), the fees for labour time, parts and
 * other costs, a total, a mark, the quoting party's name, signature and company image, and a
 * creation time. All values are Strings with plain accessors and no checks.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * Quotation as the server sends it: id, time_fee, parts_fee, other_fee, mark, pub_id ....
 */
public class Quotation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Fees are text, so comparing or adding them needs parsing first; Double.parseDouble throws on
     * a null or empty fee.
     */
    private String time_fee;
    private String parts_fee;
    private String other_fee;
    private String mark;
    private String pub_id;
    private String tech_id;
    private String name;
    private String signature;
    private String company_face;
    private String createTime;
    /**
     * total_fee is stored as given and is not computed from the three fees. For example, fees
     * "100", "50" and "0" with a total of "120" are all kept unchanged.
     */
    private String total_fee;
    /**
     * quotes_id is a separate value from id; this class offers a getter but no setter for it.
     */
    private String quotes_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime_fee() {
        return time_fee;
    }

    public void setTime_fee(String time_fee) {
        this.time_fee = time_fee;
    }

    public String getParts_fee() {
        return parts_fee;
    }

    public void setParts_fee(String parts_fee) {
        this.parts_fee = parts_fee;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public void setOther_fee(String other_fee) {
        this.other_fee = other_fee;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getTech_id() {
        return tech_id;
    }

    public void setTech_id(String tech_id) {
        this.tech_id = tech_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setCompany_face(String company_face) {
        this.company_face = company_face;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getQuotes_id() {
        return quotes_id;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public String getCompany_face() {
        return company_face;
    }

    public String getCreateTime() {
        return createTime;
    }
}
