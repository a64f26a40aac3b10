/*
 * Maps one red item between JSON and Java through fastjson. It has four String fields with full
 * getters and setters, and two of them are bound to snake_case keys.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Red item as the server sends it: name, amount, create_time and image_url of one red packet.
 */
public class RedItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String amount;
    /**
     * fastjson uses the key create_time for this field both when parsing and when writing output,
     * so renaming the Java field leaves the JSON key unchanged.
     */
    @JSONField(name = "create_time")
    private String createTime;
    @JSONField(name = "image_url")
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
