/*
 * Holds one order record as a flat set of private fields, each read and written only through its
 * own getter and setter. No method computes, validates or converts anything, so every value comes
 * back exactly as it was last stored. By name, the fields fall into these groups: order identity
 * and status, a run of stage times, vehicle details, renter details, pickup and return locations,
 * and cost and usage figures. Nearly all values, including times, coordinates and money amounts,
 * are kept as String, so callers must parse them before comparing or doing arithmetic. Instances
 * are Serializable and are carried in the data list of OrderListBean.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * Java serialization writes every field, which works here because each one is a String or an int.
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field changes it; copies serialized before such a change then cannot be
 * read back.
 */
public class OrderForOwnerBean implements Serializable {

    /**
     * The order id is a primitive int, unlike the String ids for vehicle, owner and user further
     * down, so it is never null and reads as 0 until setId is called.
     */
    private int id;
    private String orderNo;
    /**
     * Cancel type is kept as free text; the class defines no set of allowed values and accepts
     * anything, including null.
     */
    private String orderCancelType;
    /**
     * Begin and end times are plain strings with no format enforced. Comparing the raw text orders
     * them correctly only when both share one fixed-width layout; for example "9:00" sorts after
     * "10:00" as text, so parse them before any ordering or time arithmetic.
     */
    private String orderBeginTime;
    private String orderEndTime;
    /**
     * These two times have separately stored ...Format counterparts declared further down; each is
     * set on its own, so nothing here keeps a raw time and its formatted text in agreement.
     */
    private String orderZkydycBeginTime;
    private String orderZkydycEndTime;
    /**
     * Each stage time from orderZkydTime through orderCzdjzkyjTime is an independent String; any
     * of them is null until its setter is called, and the class does not check that they run in
     * order.
     */
    private String orderZkydTime;
    private String orderCzjdTime;
    private String orderPayTime;
    private String orderZkqcxzTime;
    private String orderCzqrjcTime;
    private String orderZkqrqcTime;
    private String orderZkycBeginTime;
    private String orderZkycEndTime;
    private String orderCzqrhcTime;
    private String orderCzdjzkyjTime;
    /**
     * Audit fields record who created and last updated the record and when, stored exactly as
     * received, with times as text like the rest.
     */
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    /**
     * orderType and status are ints with no named constants or range checks here, so an unset
     * value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int orderType;
    private int status;
    /**
     * Vehicle, owner and user ids are Strings; compare them with equals, not ==, because two equal
     * ids may be different String objects.
     */
    private String vehId;
    private String vehOwnerId;
    private String userId;
    private String vehNo;
    private String vehicleBrand;
    private String vehicleModel;
    /**
     * The renter's credit and driving values sit apart from the creditRequire and drivingRequire
     * fields below; this class never compares them, so any comparison between them happens
     * elsewhere.
     */
    private String userCredit;
    private String userDriving;
    private String vehicleGasolineModel;
    private String vehicleGearboxModel;
    /**
     * The seat count is text, so a value like "5" must be parsed to an int before any numeric
     * check.
     */
    private String vehicleSeatNum;
    private String creditRequire;
    private String drivingRequire;
    /**
     * isShareFriendOnly is a String rather than a boolean, and the class gives no mapping from its
     * text to true or false, so whatever text is set passes through unchanged.
     */
    private String isShareFriendOnly;
    /**
     * Each location is an address plus longitude and latitude strings; a coordinate such as
     * "116.40" must be parsed with Double.parseDouble before use, which throws on null or
     * non-numeric text.
     */
    private String pickupAddress;
    private String pickupLongitude;
    private String pickupLatitude;
    private String returnAddress;
    private String returnLongitude;
    private String returnLatitude;
    /**
     * Cost fields are text and nothing here relates them; for example lease "100.00", insurance
     * "20.00" and deposit "500.00" sum to 620.00 once parsed, but the class never checks
     * orderCostTotal against that or any other sum.
     */
    private String orderCostLease;
    private String orderCostInsurance;
    private String orderCostDeposit;
    private String orderCostTotal;
    /**
     * orderOwnerProfits is stored apart from the costs and is not derived from them in this class.
     */
    private String orderOwnerProfits;
    /**
     * Usage figures are independent strings; orderUseGasoline is stored as given and not computed
     * from startGasoline and endGasoline.
     */
    private String orderUseMileage;
    private String driveTimeLength;
    private String startGasoline;
    private String endGasoline;
    private String orderUseGasoline;
    private String vehPic;
    /**
     * These hold whatever formatted text the producer sets; no method fills them from the raw time
     * fields above.
     */
    private String orderZkydycBeginTimeFormat;
    private String orderZkydycEndTimeFormat;
    private String isDesignatedSelect;
    /**
     * unPayCount is a count kept as text, so a value like "2" must be parsed before comparing it
     * with zero.
     */
    private String unPayCount;
    /**
     * These description and countdown fields are display text passed through unchanged; the
     * countdown is not decremented by anything in this class.
     */
    private String orderTimeLengthDesc;
    private String orderAutoTriggerDesc;
    private String orderAutoCountDown;
    /**
     * orderRealCost is held apart from orderCostTotal, with no code linking the two.
     */
    private String orderRealCost;
    private String driverLicenseNo;
    private String violationState;
    private String renterUserName;
    /**
     * orderIdentityType is an int that reads as 0 until set; the class gives its values no
     * meaning.
     */
    private int orderIdentityType;
    private String mobileAccount;

    public String getOrderRealCost() {
        return orderRealCost;
    }

    public void setOrderRealCost(String orderRealCost) {
        this.orderRealCost = orderRealCost;
    }

    public String getOrderAutoCountDown() {
        return orderAutoCountDown;
    }

    public void setOrderAutoCountDown(String orderAutoCountDown) {
        this.orderAutoCountDown = orderAutoCountDown;
    }

    //驾驶证号
    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getRenterUserName() {
        return renterUserName;
    }

    public void setRenterUserName(String renterUserName) {
        this.renterUserName = renterUserName;
    }

    public String getViolationState() {
        return violationState;
    }

    public void setViolationState(String violationState) {
        this.violationState = violationState;
    }

    public String getIsDesignatedSelect() {
        return isDesignatedSelect;
    }

    public void setIsDesignatedSelect(String isDesignatedSelect) {
        this.isDesignatedSelect = isDesignatedSelect;
    }

    public String getUnPayCount() {
        return unPayCount;
    }

    public void setUnPayCount(String unPayCount) {
        this.unPayCount = unPayCount;
    }

    /**
     * The one-line accessors behave exactly like the multi-line ones: a plain read and a plain
     * store.
     */
    public String getOrderTimeLengthDesc() { return orderTimeLengthDesc; }

    public void setOrderTimeLengthDesc(String orderTimeLengthDesc) { this.orderTimeLengthDesc = orderTimeLengthDesc; }

    public String getOrderAutoTriggerDesc() { return orderAutoTriggerDesc; }

    public void setOrderAutoTriggerDesc(String orderAutoTriggerDesc) { this.orderAutoTriggerDesc = orderAutoTriggerDesc; }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderCancelType() {
        return orderCancelType;
    }

    public void setOrderCancelType(String orderCancelType) {
        this.orderCancelType = orderCancelType;
    }

    public String getOrderBeginTime() {
        return orderBeginTime;
    }

    public void setOrderBeginTime(String orderBeginTime) {
        this.orderBeginTime = orderBeginTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getOrderZkydycBeginTime() {
        return orderZkydycBeginTime;
    }

    public void setOrderZkydycBeginTime(String orderZkydycBeginTime) {
        this.orderZkydycBeginTime = orderZkydycBeginTime;
    }

    public String getOrderZkydycEndTime() {
        return orderZkydycEndTime;
    }

    public void setOrderZkydycEndTime(String orderZkydycEndTime) {
        this.orderZkydycEndTime = orderZkydycEndTime;
    }

    public String getOrderZkydTime() {
        return orderZkydTime;
    }

    public void setOrderZkydTime(String orderZkydTime) {
        this.orderZkydTime = orderZkydTime;
    }

    public String getOrderCzjdTime() {
        return orderCzjdTime;
    }

    public void setOrderCzjdTime(String orderCzjdTime) {
        this.orderCzjdTime = orderCzjdTime;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    public void setOrderPayTime(String orderPayTime) {
        this.orderPayTime = orderPayTime;
    }

    public String getOrderZkqcxzTime() {
        return orderZkqcxzTime;
    }

    public void setOrderZkqcxzTime(String orderZkqcxzTime) {
        this.orderZkqcxzTime = orderZkqcxzTime;
    }

    public String getOrderCzqrjcTime() {
        return orderCzqrjcTime;
    }

    public void setOrderCzqrjcTime(String orderCzqrjcTime) {
        this.orderCzqrjcTime = orderCzqrjcTime;
    }

    public String getOrderZkqrqcTime() {
        return orderZkqrqcTime;
    }

    public void setOrderZkqrqcTime(String orderZkqrqcTime) {
        this.orderZkqrqcTime = orderZkqrqcTime;
    }

    public String getOrderZkycBeginTime() {
        return orderZkycBeginTime;
    }

    public void setOrderZkycBeginTime(String orderZkycBeginTime) {
        this.orderZkycBeginTime = orderZkycBeginTime;
    }

    public String getOrderZkycEndTime() {
        return orderZkycEndTime;
    }

    public void setOrderZkycEndTime(String orderZkycEndTime) {
        this.orderZkycEndTime = orderZkycEndTime;
    }

    public String getOrderCzqrhcTime() {
        return orderCzqrhcTime;
    }

    public void setOrderCzqrhcTime(String orderCzqrhcTime) {
        this.orderCzqrhcTime = orderCzqrhcTime;
    }

    public String getOrderCzdjzkyjTime() {
        return orderCzdjzkyjTime;
    }

    public void setOrderCzdjzkyjTime(String orderCzdjzkyjTime) {
        this.orderCzdjzkyjTime = orderCzdjzkyjTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * getStatus returns the raw int; interpreting its values is left to callers.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getVehOwnerId() {
        return vehOwnerId;
    }

    public void setVehOwnerId(String vehOwnerId) {
        this.vehOwnerId = vehOwnerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getUserCredit() {
        return userCredit;
    }

    public void setUserCredit(String userCredit) {
        this.userCredit = userCredit;
    }

    public String getUserDriving() {
        return userDriving;
    }

    public void setUserDriving(String userDriving) {
        this.userDriving = userDriving;
    }

    public String getVehicleGasolineModel() {
        return vehicleGasolineModel;
    }

    public void setVehicleGasolineModel(String vehicleGasolineModel) {
        this.vehicleGasolineModel = vehicleGasolineModel;
    }

    public String getVehicleGearboxModel() {
        return vehicleGearboxModel;
    }

    public void setVehicleGearboxModel(String vehicleGearboxModel) {
        this.vehicleGearboxModel = vehicleGearboxModel;
    }

    public String getVehicleSeatNum() {
        return vehicleSeatNum;
    }

    public void setVehicleSeatNum(String vehicleSeatNum) {
        this.vehicleSeatNum = vehicleSeatNum;
    }

    public String getCreditRequire() {
        return creditRequire;
    }

    public void setCreditRequire(String creditRequire) {
        this.creditRequire = creditRequire;
    }

    public String getDrivingRequire() {
        return drivingRequire;
    }

    public void setDrivingRequire(String drivingRequire) {
        this.drivingRequire = drivingRequire;
    }

    public String getIsShareFriendOnly() {
        return isShareFriendOnly;
    }

    public void setIsShareFriendOnly(String isShareFriendOnly) {
        this.isShareFriendOnly = isShareFriendOnly;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getReturnLongitude() {
        return returnLongitude;
    }

    public void setReturnLongitude(String returnLongitude) {
        this.returnLongitude = returnLongitude;
    }

    public String getReturnLatitude() {
        return returnLatitude;
    }

    public void setReturnLatitude(String returnLatitude) {
        this.returnLatitude = returnLatitude;
    }

    public String getOrderCostLease() {
        return orderCostLease;
    }

    public void setOrderCostLease(String orderCostLease) {
        this.orderCostLease = orderCostLease;
    }

    public String getOrderCostInsurance() {
        return orderCostInsurance;
    }

    public void setOrderCostInsurance(String orderCostInsurance) {
        this.orderCostInsurance = orderCostInsurance;
    }

    public String getOrderCostDeposit() {
        return orderCostDeposit;
    }

    public void setOrderCostDeposit(String orderCostDeposit) {
        this.orderCostDeposit = orderCostDeposit;
    }

    public String getOrderCostTotal() {
        return orderCostTotal;
    }

    public void setOrderCostTotal(String orderCostTotal) {
        this.orderCostTotal = orderCostTotal;
    }

    public String getOrderOwnerProfits() {
        return orderOwnerProfits;
    }

    public void setOrderOwnerProfits(String orderOwnerProfits) {
        this.orderOwnerProfits = orderOwnerProfits;
    }

    public String getOrderUseMileage() {
        return orderUseMileage;
    }

    public void setOrderUseMileage(String orderUseMileage) {
        this.orderUseMileage = orderUseMileage;
    }

    public String getDriveTimeLength() {
        return driveTimeLength;
    }

    public void setDriveTimeLength(String driveTimeLength) {
        this.driveTimeLength = driveTimeLength;
    }

    public String getStartGasoline() {
        return startGasoline;
    }

    public void setStartGasoline(String startGasoline) {
        this.startGasoline = startGasoline;
    }

    public String getEndGasoline() {
        return endGasoline;
    }

    public void setEndGasoline(String endGasoline) {
        this.endGasoline = endGasoline;
    }

    public String getOrderUseGasoline() {
        return orderUseGasoline;
    }

    public void setOrderUseGasoline(String orderUseGasoline) {
        this.orderUseGasoline = orderUseGasoline;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    public String getOrderZkydycBeginTimeFormat() {
        return orderZkydycBeginTimeFormat;
    }

    public void setOrderZkydycBeginTimeFormat(String orderZkydycBeginTimeFormat) {
        this.orderZkydycBeginTimeFormat = orderZkydycBeginTimeFormat;
    }

    public String getOrderZkydycEndTimeFormat() {
        return orderZkydycEndTimeFormat;
    }

    public void setOrderZkydycEndTimeFormat(String orderZkydycEndTimeFormat) {
        this.orderZkydycEndTimeFormat = orderZkydycEndTimeFormat;
    }

    public int getOrderIdentityType() {
        return orderIdentityType;
    }

    public void setOrderIdentityType(int orderIdentityType) {
        this.orderIdentityType = orderIdentityType;
    }

    /**
     * mobileAccount is returned as stored, with no formatting or masking.
     */
    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    /**
     * userName is declared after the accessors, which Java permits without changing behaviour; it
     * is a separate field from renterUserName, and nothing here keeps the two alike.
     */
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
