/*
 * Order model passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel move the same fields in the same fixed order, so the two lists must
 * change together, or every later field is read from the wrong bytes. Several accessors are
 * aliases over one field (type, create_date, shoppingCart, goods, total_fee, comment,
 * contactAddress), so a value set through one name is read back through the others. Some fields
 * (card_code, emergency_id, cardCode, useHongbaoSum, source, paiedSum, goodsType, goodsInfo) are
 * not written to the parcel and come back as null or 0 after a round trip. OrderType and
 * OrderListType hold integer codes for order states and list kinds.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

public class OrderBean implements Parcelable {

    private static final long serialVersionUID = 8147284723236441891L;

    private String id;

    /**
     * Starts as "" so getType() on a fresh bean returns an empty string rather than null; a bean
     * read from a Parcel takes whatever was written, including null.
     */
    private String type = "";

    private String title;

    private String status;

    private String amount;

    /**
     * Plain floats, so an unset amount reads as 0; writeToParcel stores myHongbaoAmount before
     * usedHongbaoAmount, the reverse of their declaration order, and the reader keeps that order.
     */
    private float usedHongbaoAmount;

    private float myHongbaoAmount;

    private String pay_look_status;

    private String server_look_status;

    private String evaluate_look_status;

    private String finish_look_status;

    private String sellerId;

    private Goods goods;

    /*** 充值卡密码 */
    private String card_code;

    /*** 紧急救援的id */
    private String emergency_id;

    private String total_fee;

    private String award;

    private String create_date;

    /*** 购物车对象 */
    private ShoppingCart shoppingCart;

    private String contactName;

    private String contactPhone;

    private String contactAddress;

    private String comment;

    /*** 用户选择的支付渠道(有些商家不支持在线支付） */
    private int[] payChannel;

    /** 是否需要支付 */
    private String isNeedPay;

    /*** 商家营业时间数组字符串 */
    private String subTime;

    public String getEmergency_id() {
        return emergency_id;
    }

    public void setEmergency_id(String emergency_id) {
        this.emergency_id = emergency_id;
    }

    public String getSubTime() {
        return subTime;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public String getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(String isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getUsedHongbaoAmount() {
        return usedHongbaoAmount;
    }

    public void setUsedHongbaoAmount(float usedHongbaoAmount) {
        this.usedHongbaoAmount = usedHongbaoAmount;
    }

    public float getMyHongbaoAmount() {
        return myHongbaoAmount;
    }

    public void setMyHongbaoAmount(float myHongbaoAmount) {
        this.myHongbaoAmount = myHongbaoAmount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int[] getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int[] payChannel) {
        this.payChannel = payChannel;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getPay_look_status() {
        return pay_look_status;
    }

    public void setPay_look_status(String pay_look_status) {
        this.pay_look_status = pay_look_status;
    }

    public String getServer_look_status() {
        return server_look_status;
    }

    public void setServer_look_status(String server_look_status) {
        this.server_look_status = server_look_status;
    }

    public String getEvaluate_look_status() {
        return evaluate_look_status;
    }

    public void setEvaluate_look_status(String evaluate_look_status) {
        this.evaluate_look_status = evaluate_look_status;
    }

    public String getFinish_look_status() {
        return finish_look_status;
    }

    public void setFinish_look_status(String finish_look_status) {
        this.finish_look_status = finish_look_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Alias of getType over the same type field; setTpye below writes that field too.
     */
    public String getTpye() {
        return type;
    }

    public void setTpye(String tpye) {
        this.type = tpye;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCard_code() {
        return card_code;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors for this bean.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.amount);
        // goods goes through Java serialization, so Goods must be Serializable; the reader casts
        // the result back to Goods.
        dest.writeSerializable(this.goods);
        dest.writeString(this.create_date);
        dest.writeString(this.type);
        dest.writeString(this.pay_look_status);
        dest.writeString(this.server_look_status);
        dest.writeString(this.evaluate_look_status);
        dest.writeString(this.finish_look_status);
        dest.writeString(this.total_fee);
        dest.writeString(this.award);
        dest.writeString(this.sellerId);
        // writeParcelable records the class name before the cart's own data, and a null cart is
        // read back as null.
        dest.writeParcelable(this.shoppingCart, flags);
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhone);
        dest.writeString(this.contactAddress);
        dest.writeString(this.comment);
        dest.writeFloat(this.myHongbaoAmount);
        dest.writeFloat(this.usedHongbaoAmount);
        dest.writeString(this.status);
        // Encodes payChannel as an explicit count followed by writeIntArray, which adds its own
        // length: {1, 3} becomes 2, then 2, 1, 3. Null and {} both become a single 0.
        int[] payChannels = this.payChannel;
        // the array is only written when the reader will read it back
        if (payChannels == null || payChannels.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(payChannels.length);
            dest.writeIntArray(this.payChannel);
        }
        dest.writeString(this.isNeedPay);
        dest.writeString(this.subTime);
        // what the pay screens read: the order, the amount to pay and the channels it may be paid by
        dest.writeString(this.orderId);
        dest.writeString(this.needPayPrice);
        // Unlike payChannel, payChannels has no extra count in front: writeIntArray writes -1 for
        // null, and createIntArray turns that back into null while an empty array stays empty.
        dest.writeIntArray(this.payChannels);
        // and the rest that they show
        dest.writeString(this.subscribeTime);
        dest.writeString(this.customerName);
        dest.writeString(this.customerAddress);
        dest.writeString(this.customerPhone);
        dest.writeInt(this.hongbaoPrice);
        dest.writeString(this.backPrice);
        dest.writeString(this.orderNo);
        dest.writeString(this.serviceName);
        dest.writeString(this.price);
        dest.writeString(this.redPacketMoney);
        dest.writeString(this.backMoney);
        dest.writeString(this.servicePrice);
        dest.writeInt(this.redEnvelopeAmount);
    }

    /**
     * Android calls this to rebuild beans from a Parcel; it starts from the no-argument
     * constructor, so fields that are not read keep their declared defaults.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        public OrderBean createFromParcel(Parcel in) {

            OrderBean bean = new OrderBean();

            bean.id = in.readString();
            bean.title = in.readString();
            bean.amount = in.readString();
            bean.goods = (Goods) in.readSerializable();
            bean.create_date = in.readString();
            bean.type = in.readString();
            bean.pay_look_status = in.readString();
            bean.server_look_status = in.readString();
            bean.evaluate_look_status = in.readString();
            bean.finish_look_status = in.readString();
            bean.total_fee = in.readString();
            bean.award = in.readString();
            bean.sellerId = in.readString();
            // readParcelable needs a class loader that can find ShoppingCart, so the cart class's
            // own loader is passed.
            bean.shoppingCart = in.readParcelable(ShoppingCart.class.getClassLoader());
            bean.contactName = in.readString();
            bean.contactPhone = in.readString();
            bean.contactAddress = in.readString();
            bean.comment = in.readString();
            bean.myHongbaoAmount = in.readFloat();
            bean.usedHongbaoAmount = in.readFloat();
            bean.status = in.readString();
            // A count of 0 or less leaves payChannel null; otherwise readIntArray fills the array
            // made here and throws if the length stored in the parcel differs from this count.
            int arraySize = in.readInt();
            int[] lParcelableArray = null;
            if (arraySize > 0) {
                lParcelableArray = new int[arraySize];
                in.readIntArray(lParcelableArray);
            }
            bean.payChannel = lParcelableArray;
            bean.isNeedPay = in.readString();
            bean.subTime = in.readString();
            bean.orderId = in.readString();
            bean.needPayPrice = in.readString();
            bean.payChannels = in.createIntArray();
            bean.subscribeTime = in.readString();
            bean.customerName = in.readString();
            bean.customerAddress = in.readString();
            bean.customerPhone = in.readString();
            bean.hongbaoPrice = in.readInt();
            bean.backPrice = in.readString();
            bean.orderNo = in.readString();
            bean.serviceName = in.readString();
            bean.price = in.readString();
            bean.redPacketMoney = in.readString();
            bean.backMoney = in.readString();
            bean.servicePrice = in.readString();
            bean.redEnvelopeAmount = in.readInt();
            return bean;
        }

        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    /**
     * Order state codes; the values are not contiguous (5 is skipped and REFUSE is 255), so treat
     * them as labels rather than a range.
     */
    public static class OrderType {

        public static final int REFUSE = 255;
        /*** 待支付(商家未接单前) */
        public static final int TO_PAY = 1;
        /*** 待服务 (商家接单后） */
        public static final int TO_SERVICE = 2;
        /*** 待评价 */
        public static final int TO_EVAL = 3;
        /*** 已完成 */
        public static final int DONE = 4;
        /*** 待确认 */
        public static final int TO_CONFIRMED = 6;
        /*** 未通过(商家接单前） */
        public static final int NO_PASS = 7;
        /*** 待发货 */
        public static final int SHIPMENTS = 8;
        /*** 待收货 */
        public static final int RECEIPT = 9;
        /*** 退货 退款 */
        public static final int REFUND = 10;

        /**
         * @Description: 获取OrderType的所有值
         * @return int[]
         */
        public static int[] getFiledArray() {
            // Reads every declared field of OrderType by reflection; each is static, so the object
            // passed to getInt is ignored and the field name only fills that argument.
            Field[] fields = OrderType.class.getDeclaredFields();
            // One slot per declared field; the order follows getDeclaredFields, which Java does
            // not promise to match declaration order, and a field that fails to read leaves 0 in
            // its slot.
            int[] filedArray = new int[fields.length];
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                try {
                    filedArray[i] = field.getInt(field.getName());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            return filedArray;
        }
    }

    /**
     * Codes for order list kinds; ALL is -1 and the rest are scattered values such as 4, 16 and
     * 77, so they are labels, not a range.
     */
    public static class OrderListType {

        /*** 所有的订单列表 */
        public static final int ALL = -1;
        /*** 商城列表 */
        public static final int MALL = 1;
        /*** 汽车服务列表 */
        public static final int CAR_SER = 2;
        /*** 数据与流量消息列表 */
        public static final int DATA_TRAFFIC = 4;
        /*** 维修保养列表 */
        public static final int MAINT = 16;
        /*** 保养列表 */
        public static final int MAINTAIN = 5;
        /*** 美容养护列表 */
        public static final int BEAUTIFY = 15;
        /*** 紧急救援列表 */
        public static final int EMER = 6;
        /*** 保险列表 */
        public static final int INSURANCE = 11;
        /*** 优车列表 */
        public static final int UCARS = 12;
        /*** 我的订单列表 */
        public final static int MY_ORDER_LIST = 77;
        /*** 技师店铺订单列表(销售) */
        public final static int TECH_STORE_LIST = 88;

    }

    /**
     * A second pay-channel array, separate from payChannel: setPayChannels and setPayTypes both
     * write this one and getPayChannels reads it, and because it is parceled as a plain int array,
     * an empty array survives a round trip as empty.
     */
    private int[] payChannels;
    private String needPayPrice;
    private String orderId;
    private String subscribeTime;
    private String customerName;
    private String customerAddress;
    private String customerPhone;
    private int hongbaoPrice;
    private String backPrice;
    /**
     * Only a setter exists and the value is not parceled, so it stays on this instance.
     */
    private float useHongbaoSum;
    private String source;
    /**
     * Distinct from card_code: getCardCode reads this field and getCard_code reads the other, and
     * neither is parceled.
     */
    private String cardCode;

    public int[] getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(int[] payChannels) {
        this.payChannels = payChannels;
    }

    public String getNeedPayPrice() {
        return needPayPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** the channels the order may be paid by (the pay screens read them as the pay channels) */
    public void setPayTypes(int[] payTypes) {
        this.payChannels = payTypes;
    }

    /** the amount to pay (the pay screens read it as the price to pay) */
    public void setOrderAmount(String orderAmount) {
        this.needPayPrice = orderAmount;
    }

    /** the order's creation date (create_date) */
    public String getOrderTime() {
        return create_date;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public int getHongbaoPrice() {
        return hongbaoPrice;
    }

    public String getBackPrice() {
        return backPrice;
    }

    /** the order's total fee (total_fee) */
    public String getTotalPrice() {
        return total_fee;
    }

    public void setUseHongbaoSum(float useHongbaoSum) {
        this.useHongbaoSum = useHongbaoSum;
    }

    public String getSource() {
        return source;
    }

    public String getCardCode() {
        return cardCode;
    }

    /**
     * paiedSum and goodsType have setters only and are not parceled; price is parceled and read
     * back by getPrice.
     */
    private String paiedSum;
    private String price;
    private String goodsType;

    /**
     * Alias of setShoppingCart; getShoppingCart and getGoodsList both return the cart stored here.
     */
    public void setShopCart(ShoppingCart shopCart) {
        this.shoppingCart = shopCart;
    }

    /**
     * Writes create_date, which getCreate_date, getOrderTime and getCreateTime all return.
     */
    public void setCreateDate(String createDate) {
        this.create_date = createDate;
    }

    public void setPaiedSum(String paiedSum) {
        this.paiedSum = paiedSum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    private String orderNo;
    private String serviceName;

    public String getCreateTime() {
        return create_date;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPrice() {
        return price;
    }

    private String redPacketMoney;
    private String backMoney;
    private String servicePrice;
    private int redEnvelopeAmount;
    private String goodsInfo;

    public String getRedPacketMoney() {
        return redPacketMoney;
    }

    /**
     * Returns the whole ShoppingCart, the same object as getShoppingCart, not a list.
     */
    public ShoppingCart getGoodsList() {
        return shoppingCart;
    }

    /** the order's remark (comment) */
    public String getRemark() {
        return comment;
    }

    /** the shipping address (contactAddress) */
    public String getAddress() {
        return contactAddress;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public int getRedEnvelopeAmount() {
        return redEnvelopeAmount;
    }

    /**
     * Returns the goods field, the same object as getGoods, not the goodsInfo string field.
     */
    public Goods getGoodsInfo() {
        return goods;
    }
}
