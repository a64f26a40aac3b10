package com.renvenix.golo3.interfaces.o2o.model;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * Goods goup as the server sends it: goodsList, shopId, shopName, title, totalPrice (the group's
 * total fee, also set as goupTotalFee).
 */
public class GoodsGoup implements Serializable {

    private static final long serialVersionUID = 1L;

    private SparseArray<Object> goodsList;
    private String shopId;
    private String shopName;
    private String title;
    private String totalPrice;

    public SparseArray<Object> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(SparseArray<Object> goodsList) {
        this.goodsList = goodsList;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setGoupTotalFee(String goupTotalFee) {
        this.totalPrice = goupTotalFee;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
