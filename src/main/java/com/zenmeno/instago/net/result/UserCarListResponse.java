/*
 * Mutable record of one vehicle's details: ids, registration and purchase data, rent status and
 * renter requirements, pickup and return places, audit fields, pricing and model attributes. It
 * can be built empty and filled through setters, or built in one call with the 42-argument
 * constructor, whose parameter order matches the field order. Getters return fields as stored;
 * nothing is parsed, checked or derived, so numeric-looking values such as kilometres, price and
 * coordinates stay text, while a few flags and counts use wrapper types that may be null. toString
 * lists every field for logging.
 */
package com.zenmeno.instago.net.result;

import java.sql.Date;

public class UserCarListResponse {
    /**
     * Ids are all Strings, so an id such as "0012" keeps its leading zeros, and comparisons must
     * use equals rather than ==.
     */
    private String vehId;
    private String vehDlId;
    private String shopId;
    private String vehOwnerId;
    private String vehNo;
    private String companyVehtypeId;
    private String vehEngineNo;
    private String vehFrameNo;
    private String vehColor;
    private String vehResourceType;
    /**
     * Purchase date, kilometres, price and tax are text, so arithmetic or sorting needs parsing
     * first; as strings, "9" sorts after "10".
     */
    private String vehBuyDate;
    private String vehKm;
    private String vehPrice;
    private String vehPurchaseTax;
    private String vehDeviceId;
    private String vehSource;
    /**
     * Rent status is free text, not an enum, so any value can be stored and comparisons must use
     * equals.
     */
    private String vehRentStatus;
    private String vehMemo;
    /**
     * Credit and driving requirements are stored as text without interpretation, and this class
     * enforces neither.
     */
    private String creditRequire;
    private String drivingRequire;
    /**
     * These two flags are Integer, not boolean: null means unset, and comparing one with ==
     * against an int unboxes it and throws NullPointerException when it is null.
     */
    private Integer isShareFriendOnly;
    private Integer isOwnerAutoReceipt;
    private String pickupAddress;
    /**
     * Pickup and return each have their own coordinate pair; the two pairs are independent, and
     * neither is checked against the other.
     */
    private String pickupLongitude;
    private String pickupLatitude;
    private String returnAddress;
    private String returnLongitude;
    private String returnLatitude;
    private String updateUser;
    /**
     * updateTime is a java.sql.Date while createTime is a String, so the two timestamps need
     * different handling; java.sql.Date prints as yyyy-mm-dd in toString, with no time of day.
     */
    private Date updateTime;
    private String createUser;
    /**
     * createTime keeps whatever format was stored, so it must be parsed before it can be compared
     * with updateTime.
     */
    private String createTime;
    private String userRemark;
    /**
     * Long wrappers, so either value may be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long gaodeId;
    private Long gaodeIdB;
    /**
     * A nullable Double; unlike the text prices above, it can be used in arithmetic directly once
     * it has been checked for null.
     */
    private Double pricePerMinute;
    private String vehicleBrand;
    /**
     * Gearbox, seat count and fuel are Integer codes with no constants defined here, so their
     * meanings are set by whatever reads them, and each may be null.
     */
    private Integer vehicleGearboxModel;
    private Integer vehicleSeatNum;
    private Integer vehicleGasolineModel;
    private String vehicleModel;
    /**
     * Stored as text, with no structure imposed here.
     */
    private String activityScope;

    /**
     * Leaves every field null, ready to be filled through the setters.
     */
    public UserCarListResponse() {
    }

    /**
     * Assigns each of the 42 arguments to the field of the same name, in declaration order. Most
     * neighbouring parameters share a type, mostly String, so swapping two arguments still
     * compiles, and callers must keep the exact order. Arguments are stored as given, with no null
     * checks, and the Date argument is kept by reference, so later changes to it show here.
     */
    public UserCarListResponse(String vehId, String vehDlId, String shopId, String vehOwnerId, String vehNo, String companyVehtypeId, String vehEngineNo, String vehFrameNo, String vehColor, String vehResourceType, String vehBuyDate, String vehKm, String vehPrice, String vehPurchaseTax, String vehDeviceId, String vehSource, String vehRentStatus, String vehMemo, String creditRequire, String drivingRequire, Integer isShareFriendOnly, Integer isOwnerAutoReceipt, String pickupAddress, String pickupLongitude, String pickupLatitude, String returnAddress, String returnLongitude, String returnLatitude, String updateUser, Date updateTime, String createUser, String createTime, String userRemark, Long gaodeId, Long gaodeIdB, Double pricePerMinute, String vehicleBrand, Integer vehicleGearboxModel, Integer vehicleSeatNum, Integer vehicleGasolineModel, String vehicleModel, String activityScope) {
        this.vehId = vehId;
        this.vehDlId = vehDlId;
        this.shopId = shopId;
        this.vehOwnerId = vehOwnerId;
        this.vehNo = vehNo;
        this.companyVehtypeId = companyVehtypeId;
        this.vehEngineNo = vehEngineNo;
        this.vehFrameNo = vehFrameNo;
        this.vehColor = vehColor;
        this.vehResourceType = vehResourceType;
        this.vehBuyDate = vehBuyDate;
        this.vehKm = vehKm;
        this.vehPrice = vehPrice;
        this.vehPurchaseTax = vehPurchaseTax;
        this.vehDeviceId = vehDeviceId;
        this.vehSource = vehSource;
        this.vehRentStatus = vehRentStatus;
        this.vehMemo = vehMemo;
        this.creditRequire = creditRequire;
        this.drivingRequire = drivingRequire;
        this.isShareFriendOnly = isShareFriendOnly;
        this.isOwnerAutoReceipt = isOwnerAutoReceipt;
        this.pickupAddress = pickupAddress;
        this.pickupLongitude = pickupLongitude;
        this.pickupLatitude = pickupLatitude;
        this.returnAddress = returnAddress;
        this.returnLongitude = returnLongitude;
        this.returnLatitude = returnLatitude;
        this.updateUser = updateUser;
        this.updateTime = updateTime;
        this.createUser = createUser;
        this.createTime = createTime;
        this.userRemark = userRemark;
        // gaodeId and gaodeIdB are kept as separate values, and neither is derived from the other.
        this.gaodeId = gaodeId;
        this.gaodeIdB = gaodeIdB;
        // Stored as given, so a null pricePerMinute stays null rather than becoming 0.
        this.pricePerMinute = pricePerMinute;
        this.vehicleBrand = vehicleBrand;
        this.vehicleGearboxModel = vehicleGearboxModel;
        this.vehicleSeatNum = vehicleSeatNum;
        this.vehicleGasolineModel = vehicleGasolineModel;
        this.vehicleModel = vehicleModel;
        this.activityScope = activityScope;
    }

    public String getVehId() {
        return vehId;
    }

    /**
     * Setters overwrite the field unconditionally, null included, so a later set replaces any
     * earlier value.
     */
    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getVehDlId() {
        return vehDlId;
    }

    public void setVehDlId(String vehDlId) {
        this.vehDlId = vehDlId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getVehOwnerId() {
        return vehOwnerId;
    }

    public void setVehOwnerId(String vehOwnerId) {
        this.vehOwnerId = vehOwnerId;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getCompanyVehtypeId() {
        return companyVehtypeId;
    }

    public void setCompanyVehtypeId(String companyVehtypeId) {
        this.companyVehtypeId = companyVehtypeId;
    }

    public String getVehEngineNo() {
        return vehEngineNo;
    }

    public void setVehEngineNo(String vehEngineNo) {
        this.vehEngineNo = vehEngineNo;
    }

    public String getVehFrameNo() {
        return vehFrameNo;
    }

    public void setVehFrameNo(String vehFrameNo) {
        this.vehFrameNo = vehFrameNo;
    }

    public String getVehColor() {
        return vehColor;
    }

    public void setVehColor(String vehColor) {
        this.vehColor = vehColor;
    }

    public String getVehResourceType() {
        return vehResourceType;
    }

    public void setVehResourceType(String vehResourceType) {
        this.vehResourceType = vehResourceType;
    }

    public String getVehBuyDate() {
        return vehBuyDate;
    }

    public void setVehBuyDate(String vehBuyDate) {
        this.vehBuyDate = vehBuyDate;
    }

    public String getVehKm() {
        return vehKm;
    }

    public void setVehKm(String vehKm) {
        this.vehKm = vehKm;
    }

    public String getVehPrice() {
        return vehPrice;
    }

    public void setVehPrice(String vehPrice) {
        this.vehPrice = vehPrice;
    }

    public String getVehPurchaseTax() {
        return vehPurchaseTax;
    }

    public void setVehPurchaseTax(String vehPurchaseTax) {
        this.vehPurchaseTax = vehPurchaseTax;
    }

    public String getVehDeviceId() {
        return vehDeviceId;
    }

    public void setVehDeviceId(String vehDeviceId) {
        this.vehDeviceId = vehDeviceId;
    }

    public String getVehSource() {
        return vehSource;
    }

    public void setVehSource(String vehSource) {
        this.vehSource = vehSource;
    }

    public String getVehRentStatus() {
        return vehRentStatus;
    }

    public void setVehRentStatus(String vehRentStatus) {
        this.vehRentStatus = vehRentStatus;
    }

    public String getVehMemo() {
        return vehMemo;
    }

    public void setVehMemo(String vehMemo) {
        this.vehMemo = vehMemo;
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

    /**
     * Returns the wrapper, so callers may get null; the field comment gives the unboxing rule.
     */
    public Integer getIsShareFriendOnly() {
        return isShareFriendOnly;
    }

    public void setIsShareFriendOnly(Integer isShareFriendOnly) {
        this.isShareFriendOnly = isShareFriendOnly;
    }

    public Integer getIsOwnerAutoReceipt() {
        return isOwnerAutoReceipt;
    }

    public void setIsOwnerAutoReceipt(Integer isOwnerAutoReceipt) {
        this.isOwnerAutoReceipt = isOwnerAutoReceipt;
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

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this record.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Keeps the caller's Date reference rather than a copy.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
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

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public Long getGaodeId() {
        return gaodeId;
    }

    public void setGaodeId(Long gaodeId) {
        this.gaodeId = gaodeId;
    }

    public Long getGaodeIdB() {
        return gaodeIdB;
    }

    public void setGaodeIdB(Long gaodeIdB) {
        this.gaodeIdB = gaodeIdB;
    }

    /**
     * May return null, and auto-unboxing or doubleValue() on null throws NullPointerException.
     */
    public Double getPricePerMinute() {
        return pricePerMinute;
    }

    public void setPricePerMinute(Double pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public Integer getVehicleGearboxModel() {
        return vehicleGearboxModel;
    }

    public void setVehicleGearboxModel(Integer vehicleGearboxModel) {
        this.vehicleGearboxModel = vehicleGearboxModel;
    }

    public Integer getVehicleSeatNum() {
        return vehicleSeatNum;
    }

    public void setVehicleSeatNum(Integer vehicleSeatNum) {
        this.vehicleSeatNum = vehicleSeatNum;
    }

    public Integer getVehicleGasolineModel() {
        return vehicleGasolineModel;
    }

    public void setVehicleGasolineModel(Integer vehicleGasolineModel) {
        this.vehicleGasolineModel = vehicleGasolineModel;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getActivityScope() {
        return activityScope;
    }

    public void setActivityScope(String activityScope) {
        this.activityScope = activityScope;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while wrapper and Date fields are not. A
        // null String therefore prints as 'null' and cannot be told apart from the text "null".
        // Each field appears once, in declaration order, so a new field must also be added here to
        // keep the log output complete.
        return "UserCarListResponse{" +
                "vehId='" + vehId + '\'' +
                ", vehDlId='" + vehDlId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", vehOwnerId='" + vehOwnerId + '\'' +
                ", vehNo='" + vehNo + '\'' +
                ", companyVehtypeId='" + companyVehtypeId + '\'' +
                ", vehEngineNo='" + vehEngineNo + '\'' +
                ", vehFrameNo='" + vehFrameNo + '\'' +
                ", vehColor='" + vehColor + '\'' +
                ", vehResourceType='" + vehResourceType + '\'' +
                ", vehBuyDate='" + vehBuyDate + '\'' +
                ", vehKm='" + vehKm + '\'' +
                ", vehPrice='" + vehPrice + '\'' +
                ", vehPurchaseTax='" + vehPurchaseTax + '\'' +
                ", vehDeviceId='" + vehDeviceId + '\'' +
                ", vehSource='" + vehSource + '\'' +
                ", vehRentStatus='" + vehRentStatus + '\'' +
                ", vehMemo='" + vehMemo + '\'' +
                ", creditRequire='" + creditRequire + '\'' +
                ", drivingRequire='" + drivingRequire + '\'' +
                ", isShareFriendOnly=" + isShareFriendOnly +
                ", isOwnerAutoReceipt=" + isOwnerAutoReceipt +
                ", pickupAddress='" + pickupAddress + '\'' +
                ", pickupLongitude='" + pickupLongitude + '\'' +
                ", pickupLatitude='" + pickupLatitude + '\'' +
                ", returnAddress='" + returnAddress + '\'' +
                ", returnLongitude='" + returnLongitude + '\'' +
                ", returnLatitude='" + returnLatitude + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", updateTime=" + updateTime +
                ", createUser='" + createUser + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", gaodeId=" + gaodeId +
                ", gaodeIdB=" + gaodeIdB +
                ", pricePerMinute=" + pricePerMinute +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", vehicleGearboxModel=" + vehicleGearboxModel +
                ", vehicleSeatNum=" + vehicleSeatNum +
                ", vehicleGasolineModel=" + vehicleGasolineModel +
                ", vehicleModel='" + vehicleModel + '\'' +
                ", activityScope='" + activityScope + '\'' +
                '}';
    }
}
