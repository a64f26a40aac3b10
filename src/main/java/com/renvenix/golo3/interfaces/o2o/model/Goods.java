/*
 * Holds one goods entry as plain fields with getter and setter pairs, with most numbers kept as
 * strings. The only derived value is getRedPacPrice, which parses price and applies rebate as a
 * percentage on every call, so it follows later setPrice or setRebate calls.
 * MaintenanceGoods.toGoods builds instances of this class from a maintenance offer and fills name,
 * picture, price, oil data and rebate. Int and float fields default to 0 and strings to null, so
 * an unset count reads the same as a real zero.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Goods as the server sends it: goodsCount, price, pub_id, pub_name, id, hongbaoLimit ....
 */
public class Goods implements Serializable {

    /**
     * Fixed at 1L, so Java serialization still reads older streams after fields are added: fields
     * missing from the stream stay at their defaults, and stream fields no longer declared are
     * dropped.
     */
    private static final long serialVersionUID = 1L;

    private int goodsCount;
    /**
     * Kept as text, and getRedPacPrice parses it with Float.valueOf, so it must be plain numeric
     * text such as "88.5" for a nonzero red packet amount.
     */
    private String price;
    private String pub_id;
    private String pub_name;
    private String id;
    private String hongbaoLimit;
    private int goodsType;
    private String name;
    private String img_url;
    private String descrip;
    /**
     * A percentage, not a fraction: 20 means 20%, which getRedPacPrice turns into a factor of 0.2.
     * MaintenanceGoods.toGoods sets 0 here when its rebate text is missing or not a number.
     */
    private float rebate;
    private String market_price;
    private String oilSize;
    private String oilBrand;
    private String oilFilter;
    private int soldCount;
    /**
     * Date kept as text, with no parsing or validation here.
     */
    private String edate;
    private String address;
    private String contact_phone;
    private String contactName;
    private String score;
    private String deviceSer;
    private String term;
    private int sub_type;
    private String adapt_auto;
    private String buyer_id;
    private String type;
    private String shopPhone;
    private String subscribeTime;
    private String status;
    /**
     * A text count, separate from the int goodsCount, so setting one does not update the other.
     */
    private String count;
    private boolean isBind;
    private int rebate_limit;

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getPub_name() {
        return pub_name;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHongbaoLimit() {
        return hongbaoLimit;
    }

    public void setHongbaoLimit(String hongbaoLimit) {
        this.hongbaoLimit = hongbaoLimit;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public float getRebate() {
        return rebate;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getOilSize() {
        return oilSize;
    }

    public void setOilSize(String oilSize) {
        this.oilSize = oilSize;
    }

    public String getOilBrand() {
        return oilBrand;
    }

    public void setOilBrand(String oilBrand) {
        this.oilBrand = oilBrand;
    }

    public String getOilFilter() {
        return oilFilter;
    }

    public void setOilFilter(String oilFilter) {
        this.oilFilter = oilFilter;
    }

    /**
     * Red packet amount: the price times the rebate percentage, as BusinessBean and
     * ProductDetailInfo compute it. A null or non-numeric price gives 0.
     */
    public float getRedPacPrice() {
        // Example: price "88.5" with rebate 20 gives 88.5 × 0.2 = 17.7. A null price makes
        // Float.valueOf throw NullPointerException, and text such as "abc" or "" throws
        // NumberFormatException; both land in the catch below. Text such as "NaN" or "Infinity"
        // does parse, so it comes through as NaN or infinite rather than 0.
        try {
            return Float.valueOf(price) * (rebate / 100f);
        } catch (Exception e) {
            // Every parse failure gives 0, so a caller can't tell a bad price from a zero rebate.
            // The float result is not rounded; 19.99 with rebate 15 gives about 2.9985.
            return 0f;
        }
    }

    public int getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDeviceSer() {
        return deviceSer;
    }

    public String getTerm() {
        return term;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public String getAdapt_auto() {
        return adapt_auto;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public String getStatus() {
        return status;
    }

    public String getCount() {
        return count;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public int getRebate_limit() {
        return rebate_limit;
    }



    public void setAdapt_auto(String adapt_auto) {
        this.adapt_auto = adapt_auto;
    }



    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    /**
     * Placement among the methods has no effect, because default serialization orders fields by
     * type and name rather than by position.
     */
    private String brokerage;
    private int isCheck;

    public String getContactName() {
        return contactName;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public int getIsCheck() {
        return isCheck;
    }



    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }



    public void setCount(String count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
