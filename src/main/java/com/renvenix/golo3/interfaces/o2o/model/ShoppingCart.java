/*
 * Parcelable cart holding a total fee, a total count and a SparseArray of shop groups keyed by
 * numeric shop id; each GoodsGoup holds its own SparseArray of Goods keyed by numeric goods id.
 * createSinglGoodsObj builds a one-item cart from a Goods, and fromGoods and create only forward
 * to it. writeToParcel and createFromParcel move the three parceled fields in the same order,
 * while goodsNum and totalPrice are not parceled.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCart implements Parcelable {

    /*** 合计商品总费用 */
    private String totalFee;
    /*** 合计总商品数量 */
    private String totalCount;
    /*** 商家集合 */
    private SparseArray<Object> groupArray;

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public SparseArray<Object> getGroupArray() {
        return groupArray;
    }

    public void setGroupArray(SparseArray<Object> groupArray) {
        this.groupArray = groupArray;
    }

    /**
     * @Description: 创建单个物品对应数据结构
     * @param goods
     * @return ShoppingCart
     */
    public static ShoppingCart createSinglGoodsObj(Goods goods) {
        // Null goods gives a null cart. setGoodsCount(1) runs before any parsing, so the passed
        // goods is changed even when a later step fails and null is returned.
        if (null == goods)
            return null;
        try {
            goods.setGoodsCount(1);
            ShoppingCart cartObj = new ShoppingCart();
            cartObj.setTotalCount("1");
            cartObj.setTotalFee(goods.getPrice());
            SparseArray<Object> groupArray = new SparseArray<Object>();//key:shopId
            GoodsGoup googGroup = new GoodsGoup();
            googGroup.setGoupTotalFee(goods.getPrice());
            if(!TextUtils.isEmpty(goods.getPub_id()))
                googGroup.setShopId(goods.getPub_id());
            if(!TextUtils.isEmpty(goods.getPub_name()))
                googGroup.setShopName(goods.getPub_name());
            SparseArray<Object> goodsList = new SparseArray<Object>();//key:goodsId  value:Goods
            // Both the goods id and the shop id go through Integer.parseInt; an id such as "A12"
            // or a null id throws, and the catch turns that into a null result. When pub_id is
            // empty, the group keeps the shop id GoodsGoup starts with.
            goodsList.put(Integer.parseInt(goods.getId()), goods);
            googGroup.setGoodsList(goodsList);

            groupArray.put(Integer.parseInt(googGroup.getShopId()), googGroup);
            cartObj.setGroupArray(groupArray);
            return cartObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalFee);
        dest.writeString(this.totalCount);
        // writeSparseArray writes each group through Parcel.writeValue, so the values must be a
        // type Parcel can write; the reader rebuilds them with GoodsGoup's class loader.
        dest.writeSparseArray(this.groupArray);

    }

    public static final Parcelable.Creator<ShoppingCart> CREATOR = new Parcelable.Creator<ShoppingCart>() {
        public ShoppingCart createFromParcel(Parcel in) {

            ShoppingCart cart = new ShoppingCart();
            cart.totalFee = in.readString();
            cart.totalCount = in.readString();
            cart.groupArray = in.readSparseArray(GoodsGoup.class.getClassLoader());
            return cart;
        }

        public ShoppingCart[] newArray(int size) {
            return new ShoppingCart[size];
        }
    };

    /**
     * Returns the name of the first Goods in the first shop group (by keyAt(0)), or "" when there
     * are no groups. The casts are unchecked, so the first group must be a GoodsGoup whose goods
     * list holds at least one Goods.
     */
    public String getShopName() {

        String goodName = "";
        SparseArray<Object> groupArray = this.getGroupArray();
        if (null != groupArray && groupArray.size() > 0) {
            GoodsGoup goodsGoup = (GoodsGoup) groupArray.get(groupArray.keyAt(0));
            List<Goods> goodsList = new ArrayList<Goods>();

            SparseArray<Object> goodsArray = goodsGoup.getGoodsList();
            goodsList.add((Goods) goodsArray.get(goodsArray.keyAt(0)));
            goodName = goodsList.get(0).getName();
        }
        return goodName;
    }

    /**
     * goodsNum and totalPrice have setters only and are not parceled, so a Parcel round trip drops
     * them; totalPrice is a separate field from totalFee.
     */
    private String goodsNum;
    private String totalPrice;

    /** The shop groups: the same field as {@link #getGroupArray()}. */
    public SparseArray<Object> getGoodsGroups() {
        return groupArray;
    }

    public void setGoodsGroups(SparseArray<Object> goodsGroups) {
        this.groupArray = goodsGroups;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * A cart holding just this goods (count 1); null when the goods cannot be put in a cart.
     */
    public static ShoppingCart fromGoods(Goods goods) {
        return createSinglGoodsObj(goods);
    }

    /**
     * The same as {@link #fromGoods(Goods)}.
     */
    public static ShoppingCart create(Goods goods) {
        return createSinglGoodsObj(goods);
    }

    /**
     * Whether any shop group of this cart already holds a goods with the same id.
     */
    public boolean isCartHasGoods(Goods goods) {
        // A null goods, a null id or a cart with no groups yields false rather than an exception.
        if (goods == null || goods.getId() == null || groupArray == null) {
            return false;
        }
        for (int i = 0; i < groupArray.size(); i++) {
            Object group = groupArray.valueAt(i);
            if (!(group instanceof GoodsGoup) || ((GoodsGoup) group).getGoodsList() == null) {
                continue;
            }
            SparseArray<Object> goodsList = ((GoodsGoup) group).getGoodsList();
            for (int j = 0; j < goodsList.size(); j++) {
                Object item = goodsList.valueAt(j);
                // Ids compare as strings with equals, so "12" matches "12" but not "012"; groups
                // that are not GoodsGoup or have no list are skipped, and the first match returns.
                if (item instanceof Goods && goods.getId().equals(((Goods) item).getId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
