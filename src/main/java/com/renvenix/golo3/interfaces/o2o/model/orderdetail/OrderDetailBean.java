/*
 * Holds everything one order's detail view reads: order, payment and price text, contact data,
 * product data, and nested objects for shops, subitems, a subscribe record, a shopping cart, an
 * emergency order and goods. Nothing is computed; each getter returns the field as stored and each
 * setter overwrites it, so the bean is only as complete as whoever fills it. Values that look
 * numeric, such as price and paiedSum, are kept as String, while channel and goodsType are int and
 * payChannel is an int array. Lists and arrays are handed out by reference, not copied.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import com.renvenix.golo3.interfaces.o2o.model.EmergencyOrder;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Order detail bean as the server sends it: hongbaoLimit, shopInfoList, subitemList, subscribe, shopCart, payChannel ....
 */
public class OrderDetailBean implements Serializable {

    /**
     * Keep this at 1 unless old serialized copies of this bean should stop loading, since a
     * changed value makes deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String hongbaoLimit;
    /**
     * Entries are the orderdetail ShopInfo (name, distance, address, coordinates), not the
     * shops.model ShopInfo of the same simple name; null until set.
     */
    private ArrayList<ShopInfo> shopInfoList;
    /**
     * Subitems each carry their own total and remain counts as text.
     */
    private ArrayList<Subitem> subitemList;
    /**
     * Serializing this bean serializes subscribe too, along with shopCart, emerOrder and goods, so
     * each non-null one must be Serializable or writing the bean fails with
     * NotSerializableException.
     */
    private Subscribe subscribe;
    private ShoppingCart shopCart;
    /**
     * Stored and returned as the same array reference, so a caller that changes an element changes
     * this bean; null if never set, not an empty array.
     */
    private int[] payChannel;
    private EmergencyOrder emerOrder;
    private Goods goods;
    private String order_id;
    private String status;
    /**
     * Text, not a number: callers parse it themselves, for example "12.50" through new
     * BigDecimal("12.50"), and must handle null before parsing.
     */
    private String price;
    private String giftUrl;
    private String payStatus;
    private String payTime;
    /**
     * An int field starts at 0, so a bean whose channel was never set reads 0, the same as one set
     * to 0.
     */
    private int channel;
    private String useHongbaoSum;
    private String paiedSum;
    private String create_date;
    private String award;
    private String code;
    private String isNeedPay;
    private String product_name;
    private String market_price;
    /**
     * Same default as channel: 0 when never set.
     */
    private int goodsType;
    private String product_id;
    private String adapt_auto;
    private String comment;
    private String img;
    private String contactAddress;
    private String contactName;
    private String contactPhone;
    private String card_code;
    private String score;
    private String start_time;
    private String end_time;
    private String rules;
    private String phone;

    public String getHongbaoLimit() {
        return hongbaoLimit;
    }

    public void setHongbaoLimit(String hongbaoLimit) {
        this.hongbaoLimit = hongbaoLimit;
    }

    /**
     * Returns the live list, not a copy; adding to it changes what every other holder of this bean
     * sees.
     */
    public ArrayList<ShopInfo> getShopInfoList() {
        return shopInfoList;
    }

    public void setShopInfoList(ArrayList<ShopInfo> shopInfoList) {
        this.shopInfoList = shopInfoList;
    }

    public ArrayList<Subitem> getSubitemList() {
        return subitemList;
    }

    public void setSubitemList(ArrayList<Subitem> subitemList) {
        this.subitemList = subitemList;
    }

    public Subscribe getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Subscribe subscribe) {
        this.subscribe = subscribe;
    }

    public ShoppingCart getShopCart() {
        return shopCart;
    }

    public void setShopCart(ShoppingCart shopCart) {
        this.shopCart = shopCart;
    }

    /**
     * Hands back the stored array itself; clone() it before changing elements if this bean must
     * stay as it is.
     */
    public int[] getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int[] payChannel) {
        this.payChannel = payChannel;
    }

    public EmergencyOrder getEmerOrder() {
        return emerOrder;
    }

    public void setEmerOrder(EmergencyOrder emerOrder) {
        this.emerOrder = emerOrder;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    /**
     * Its setter is setOrder_id further down; getters and setters in this class are not placed in
     * pairs, so search by name before adding one.
     */
    public String getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getChannel() {
        return channel;
    }

    public String getUseHongbaoSum() {
        return useHongbaoSum;
    }

    public String getPaiedSum() {
        return paiedSum;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getAward() {
        return award;
    }

    public String getCode() {
        return code;
    }

    public String getIsNeedPay() {
        return isNeedPay;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getAdapt_auto() {
        return adapt_auto;
    }

    public String getComment() {
        return comment;
    }

    public String getImg() {
        return img;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCard_code() {
        return card_code;
    }

    public String getScore() {
        return score;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getRules() {
        return rules;
    }

    public String getPhone() {
        return phone;
    }



    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    /**
     * Fields declared mid-class are ordinary instance fields like those above; their position
     * changes nothing for serialization or access.
     */
    private String deviceSer;
    private String term;

    public String getDeviceSer() {
        return deviceSer;
    }

    public String getTerm() {
        return term;
    }

    /**
     * These ten are written through the setters below and, as non-transient fields, go with the
     * object when it is serialized.
     */
    private String need_pay;
    private String need_subscribe;
    private String description;
    private String flowDesc;
    private String is_golo_goods;
    private String shop_count;
    private String buyCount;
    private String goodsOpt;
    private String emergency_id;
    private String serviceTime;

    /**
     * Each setter from here on overwrites one field with no check, so passing null clears the
     * stored value.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public void setNeed_subscribe(String need_subscribe) {
        this.need_subscribe = need_subscribe;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlowDesc(String flowDesc) {
        this.flowDesc = flowDesc;
    }

    public void setAdapt_auto(String adapt_auto) {
        this.adapt_auto = adapt_auto;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIs_golo_goods(String is_golo_goods) {
        this.is_golo_goods = is_golo_goods;
    }

    public void setShop_count(String shop_count) {
        this.shop_count = shop_count;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public void setPaiedSum(String paiedSum) {
        this.paiedSum = paiedSum;
    }

    public void setGoodsOpt(String goodsOpt) {
        this.goodsOpt = goodsOpt;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeviceSer(String deviceSer) {
        this.deviceSer = deviceSer;
    }

    /**
     * Takes a primitive int, so passing a null Integer fails with NullPointerException during
     * unboxing at the call.
     */
    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setUseHongbaoSum(String useHongbaoSum) {
        this.useHongbaoSum = useHongbaoSum;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public void setEmergency_id(String emergency_id) {
        this.emergency_id = emergency_id;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
