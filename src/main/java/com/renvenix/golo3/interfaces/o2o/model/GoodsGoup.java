/*
 * Carries one shop's group of goods between Android components as a Parcelable: shop id and name,
 * a title, the group total and a SparseArray of goods. writeToParcel and CREATOR must handle the
 * fields in the same order (shopId, shopName, title, totalPrice, goodsList), or values land in the
 * wrong fields.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Goods goup as the server sends it: goodsList, shopId, shopName, title, totalPrice (the group's
 * total fee, also set as goupTotalFee).
 */
public class GoodsGoup implements Parcelable {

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

    /**
     * Writes totalPrice, the same field setTotalPrice writes, so whichever is called last wins.
     */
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

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    /** Its strings, then its goods (each Goods goes as a Serializable). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(title);
        dest.writeString(totalPrice);
        dest.writeSparseArray(goodsList);
    }

    public static final Parcelable.Creator<GoodsGoup> CREATOR = new Parcelable.Creator<GoodsGoup>() {
        public GoodsGoup createFromParcel(Parcel in) {
            GoodsGoup group = new GoodsGoup();
            group.shopId = in.readString();
            group.shopName = in.readString();
            group.title = in.readString();
            group.totalPrice = in.readString();
            // Values are read back with the Goods class loader so their class resolves. A
            // goodsList that was null on write comes back as null.
            group.goodsList = in.readSparseArray(Goods.class.getClassLoader());
            return group;
        }

        public GoodsGoup[] newArray(int size) {
            return new GoodsGoup[size];
        }
    };
}
