/*
 * Holds one order service record: ids, goods and item names, time, shop name and address, status
 * and a nested OrderComment. Every field has a getter, but only seven have setters, so the rest
 * keep what deserialization stored, or null and 0 otherwise.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Order server record bean as the server sends it: id, goodsType, goods_name, item_name, time, shop_name ....
 */
public class OrderServerRecordBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * An int, so an unset type reads as 0 and can't be told from a real 0.
     */
    private int goodsType;
    private String goods_name;
    private String item_name;
    private String time;
    private String shop_name;
    private String shop_addr;
    private String goods_id;
    /**
     * A string, not a boolean, so any check on it is a text comparison, and null is possible.
     */
    private String is_golo_goods;
    private String pub_id;
    private String emerId;
    private String status;
    /**
     * Serializing a record also serializes this comment and its lists, so OrderComment's fields
     * must stay Serializable.
     */
    private OrderComment orderComment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getTime() {
        return time;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getIs_golo_goods() {
        return is_golo_goods;
    }

    public String getPub_id() {
        return pub_id;
    }

    public String getEmerId() {
        return emerId;
    }

    public String getStatus() {
        return status;
    }

    public OrderComment getOrderComment() {
        return orderComment;
    }



    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }
}
