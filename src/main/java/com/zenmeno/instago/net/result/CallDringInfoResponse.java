/*
 * Models a designated-driving order as 26 String fields: identifiers, state and type, start and
 * end addresses with coordinates, price, driver details, several timestamps and audit users. An
 * instance is filled either all at once by the positional constructor or field by field after the
 * no-argument constructor. No value is parsed or checked, so numbers and times stay text until a
 * caller converts them. Unlike CallDrivingResponse, it has no updateTime field.
 */
package com.zenmeno.instago.net.result;

/**
 *  代驾订单实体类
 */
public class CallDringInfoResponse
{
    /**
     * No access modifier, so any class in this package can read or write these fields directly,
     * bypassing the accessors.
     */
    String id;
    /**
     * orderNo and designatedOrderNo are separate identifiers; nothing here derives one from the
     * other.
     */
    String orderNo;
    String userId;
    String designatedOrderNo;
    /**
     * Free text with no allowed states listed here, so comparisons must match the exact strings
     * received.
     */
    String orderState;
    String designatedType;
    String startAdress;
    /**
     * Coordinates are text. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on empty or non-numeric values, so check before converting.
     */
    String startLongitude;
    String startLatitude;
    String endAdress;
    String endLongitude;
    String endLatitude;
    /**
     * Kept as text, so no rounding happens here. new BigDecimal(orderPrice) keeps the exact digits
     * where a double could not, for example 0.1.
     */
    String orderPrice;
    /**
     * Driver fields have no defaults, and getters return null until they are set.
     */
    String driverName;
    String driverDrivingTime;
    String driverAvatar;
    String driversPhone;
    String driversNo;
    /**
     * All time fields are plain strings in whatever format they arrive. Ordering two of them needs
     * parsing first, since string order matches time order only for fixed-width formats such as
     * yyyy-MM-dd HH:mm:ss.
     */
    String orderStartTime;
    String orderEndTime;
    String designatedStartTime;
    String designatedEndTime;
    String orderPayTime;
    /**
     * Audit fields record the creating and updating users as text; there is no update time in this
     * class.
     */
    String createUser;
    String createTime;
    String updateUser;


    /**
     * Leaves every field null until setters or direct field writes fill it.
     */
    public CallDringInfoResponse() {

    }

    /**
     * Parameters follow field declaration order and all 26 are String. Passing endLatitude where
     * endLongitude belongs still compiles and silently swaps the coordinates.
     */
    public CallDringInfoResponse(String id, String orderNo, String userId, String designatedOrderNo, String orderState, String designatedType, String startAdress, String startLongitude, String startLatitude, String endAdress, String endLongitude, String endLatitude, String orderPrice, String driverName, String driverDrivingTime, String driverAvatar, String driversPhone, String driversNo, String orderStartTime, String orderEndTime, String designatedStartTime, String designatedEndTime, String orderPayTime, String createUser, String createTime, String updateUser) {
        this.id = id;
        this.orderNo = orderNo;
        this.userId = userId;
        this.designatedOrderNo = designatedOrderNo;
        this.orderState = orderState;
        this.designatedType = designatedType;
        this.startAdress = startAdress;
        this.startLongitude = startLongitude;
        this.startLatitude = startLatitude;
        this.endAdress = endAdress;
        this.endLongitude = endLongitude;
        this.endLatitude = endLatitude;
        this.orderPrice = orderPrice;
        this.driverName = driverName;
        this.driverDrivingTime = driverDrivingTime;
        this.driverAvatar = driverAvatar;
        this.driversPhone = driversPhone;
        this.driversNo = driversNo;
        this.orderStartTime = orderStartTime;
        this.orderEndTime = orderEndTime;
        this.designatedStartTime = designatedStartTime;
        this.designatedEndTime = designatedEndTime;
        this.orderPayTime = orderPayTime;
        this.createUser = createUser;
        this.createTime = createTime;
        this.updateUser = updateUser;
    }

    /**
     * Accessors only read and write the stored reference, so a null field comes back as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDesignatedOrderNo() {
        return designatedOrderNo;
    }

    public void setDesignatedOrderNo(String designatedOrderNo) {
        this.designatedOrderNo = designatedOrderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    /**
     * Setters accept any value, including null or empty, with no validation.
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getDesignatedType() {
        return designatedType;
    }

    public void setDesignatedType(String designatedType) {
        this.designatedType = designatedType;
    }

    /**
     * The Adress spelling is part of the public accessor names, so renaming it changes the API for
     * every caller.
     */
    public String getStartAdress() {
        return startAdress;
    }

    public void setStartAdress(String startAdress) {
        this.startAdress = startAdress;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getEndAdress() {
        return endAdress;
    }

    public void setEndAdress(String endAdress) {
        this.endAdress = endAdress;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverDrivingTime() {
        return driverDrivingTime;
    }

    public void setDriverDrivingTime(String driverDrivingTime) {
        this.driverDrivingTime = driverDrivingTime;
    }

    public String getDriverAvatar() {
        return driverAvatar;
    }

    public void setDriverAvatar(String driverAvatar) {
        this.driverAvatar = driverAvatar;
    }

    public String getDriversPhone() {
        return driversPhone;
    }

    public void setDriversPhone(String driversPhone) {
        this.driversPhone = driversPhone;
    }

    public String getDriversNo() {
        return driversNo;
    }

    public void setDriversNo(String driversNo) {
        this.driversNo = driversNo;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getDesignatedStartTime() {
        return designatedStartTime;
    }

    public void setDesignatedStartTime(String designatedStartTime) {
        this.designatedStartTime = designatedStartTime;
    }

    public String getDesignatedEndTime() {
        return designatedEndTime;
    }

    public void setDesignatedEndTime(String designatedEndTime) {
        this.designatedEndTime = designatedEndTime;
    }

    /**
     * Payment time is null until set, and no code here links it to orderState.
     */
    public String getOrderPayTime() {
        return orderPayTime;
    }

    public void setOrderPayTime(String orderPayTime) {
        this.orderPayTime = orderPayTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Prints every field, the phone number included. A null field appears as 'null' in quotes,
     * which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "CallDringInfoResponse{" +
                "id='" + id + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", userId='" + userId + '\'' +
                ", designatedOrderNo='" + designatedOrderNo + '\'' +
                ", orderState='" + orderState + '\'' +
                ", designatedType='" + designatedType + '\'' +
                ", startAdress='" + startAdress + '\'' +
                ", startLongitude='" + startLongitude + '\'' +
                ", startLatitude='" + startLatitude + '\'' +
                ", endAdress='" + endAdress + '\'' +
                ", endLongitude='" + endLongitude + '\'' +
                ", endLatitude='" + endLatitude + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverDrivingTime='" + driverDrivingTime + '\'' +
                ", driverAvatar='" + driverAvatar + '\'' +
                ", driversPhone='" + driversPhone + '\'' +
                ", driversNo='" + driversNo + '\'' +
                ", orderStartTime='" + orderStartTime + '\'' +
                ", orderEndTime='" + orderEndTime + '\'' +
                ", designatedStartTime='" + designatedStartTime + '\'' +
                ", designatedEndTime='" + designatedEndTime + '\'' +
                ", orderPayTime='" + orderPayTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateUser='" + updateUser + '\'' +
                '}';
    }
}
