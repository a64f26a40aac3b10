/*
 * Describes one vehicle with 41 fields: identity, registration, purchase figures, rent status,
 * usage requirements, pickup and return places, audit users and times, two gaodeId values, a
 * per-minute price and model details. Values come in either all at once through the full
 * constructor or one by one through setters after the empty constructor. They go out through
 * getters and toString, and no method checks or converts anything. Kilometres, price and
 * coordinates are kept as strings, while flags and counts use nullable Integer, so readers must
 * parse and null-check before doing arithmetic.
 */
package com.zenmeno.instago.net.result;

import java.util.Date;

/**
 * 车辆详情
 */

public class GetVehicleResponse {
    /**
     * 车辆id
     */
    private String vehId;
    /**
     * 车辆驾驶证ID
     */
    private String vehDlId;
    /**
     * 门店ID
     */
    private String shopId;
    /**
     * 车主ID
     */
    private String vehOwnerId;
    /**
     * 车牌
     */
    private String vehNo;
    /**
     * 公司车型id
     */
    private String companyVehtypeId;
    /**
     * 发动机号
     */
    private String vehEngineNo;
    /**
     * 车架号
     */
    private String vehFrameNo;
    /**
     * 车辆颜色
     */
    private String vehColor;
    /**
     * 品牌Id
     */
    private String vehResourceType;
    /**
     * 购买时间
     */
    private Date vehBuyDate;
    /**
     * 车辆公里数
     */
    private String vehKm;
    /**
     * 购享金额
     */
    private String vehPrice;
    /**
     * 购置税
     */
    private String vehPurchaseTax;
    /**
     * 车辆来源
     */
    private String vehSource;
    /**
     * 车辆租赁状态 用常量表示车辆的状态
     */
    private String vehRentStatus;
    /**
     * 备注
     */
    private String vehMemo;
    /**
     * 征信要求:0:无，1:良好 ，2:VIP
     */
    private Integer creditRequire;
    /**
     * 驾照驾龄要求:0:无 ，1:1年，2:2年
     */
    private Integer drivingRequire;
    /**
     * 是否只允许车主的朋友使用:0:否，1:只允许车主的朋友使用
     */
    private Integer isShareFriendOnly;
    /**
     * 是否是车主自动收车:0:否，1:是
     */
    private Integer isOwnerAutoReceipt;
    /**
     * 提车地点
     */
    private String pickupAddress;
    /**
     * 提车地点经度
     */
    private String pickupLongitude;
    /**
     * 提车地点纬度
     */
    private String pickupLatitude;
    /**
     * 还车地点
     */
    private String returnAddress;
    /**
     * 还车地点经度
     */
    private String returnLongitude;
    /**
     * 还车地点纬度
     */
    private String returnLatitude;
    /**
     * 更新者
     */
    private String updateUser;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 创建者
     */
    private String createUser;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 用户备注
     */
    private String userRemark;
    /**
     * 车辆车桩A
     */
    private Long gaodeId;
    /**
     * 车辆车桩B
     */
    private Long gaodeIdB;
    /**
     * 车辆价格每分钟
     */
    private Double pricePerMinute;

    /**
     * 车辆品牌
     */
    private String vehicleBrand;
    /**
     * 变速箱模式
     */
    private Integer vehicleGearboxModel;
    /**
     * 座位数
     */
    private Integer vehicleSeatNum;
    /**
     * 加侓模式
     */
    private String vehicleGasolineModel;
    /**
     * 车辆型号
     */
    private String vehicleModel;

    /**
     * 活动范围
     */
    private String activityScope;

    /**
     * Takes all 41 values in the same order as the field declarations. Many neighbouring
     * parameters are Strings, so swapping two of them, say vehEngineNo and vehFrameNo, still
     * compiles and silently stores each value in the wrong field.
     */
    public GetVehicleResponse(String vehId, String vehDlId, String shopId, String vehOwnerId, String vehNo, String companyVehtypeId, String vehEngineNo, String vehFrameNo, String vehColor, String vehResourceType, Date vehBuyDate, String vehKm, String vehPrice, String vehPurchaseTax, String vehSource, String vehRentStatus, String vehMemo, Integer creditRequire, Integer drivingRequire, Integer isShareFriendOnly, Integer isOwnerAutoReceipt, String pickupAddress, String pickupLongitude, String pickupLatitude, String returnAddress, String returnLongitude, String returnLatitude, String updateUser, Date updateTime, String createUser, Date createTime, String userRemark, Long gaodeId, Long gaodeIdB, Double pricePerMinute, String vehicleBrand, Integer vehicleGearboxModel, Integer vehicleSeatNum, String vehicleGasolineModel, String vehicleModel, String activityScope) {
        // Each assignment stores the argument as is, so null for any parameter is kept without
        // error.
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
        // The Date is stored by reference, so a caller that later changes the passed Date also
        // changes this object's vehBuyDate.
        this.vehBuyDate = vehBuyDate;
        this.vehKm = vehKm;
        this.vehPrice = vehPrice;
        this.vehPurchaseTax = vehPurchaseTax;
        this.vehSource = vehSource;
        this.vehRentStatus = vehRentStatus;
        this.vehMemo = vehMemo;
        // The four Integer requirement and flag values are stored as given, with no check that
        // they fall within the codes listed on their fields; null stays null.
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
        // updateTime and createTime are taken as given; nothing here sets either to the current
        // time or keeps createTime before updateTime.
        this.updateUser = updateUser;
        this.updateTime = updateTime;
        this.createUser = createUser;
        this.createTime = createTime;
        this.userRemark = userRemark;
        // gaodeId and gaodeIdB are independent Long values, and either may be null without
        // affecting the other.
        this.gaodeId = gaodeId;
        this.gaodeIdB = gaodeIdB;
        // pricePerMinute is a Double that may be null; unboxing it for arithmetic without a check
        // throws NullPointerException.
        this.pricePerMinute = pricePerMinute;
        this.vehicleBrand = vehicleBrand;
        this.vehicleGearboxModel = vehicleGearboxModel;
        this.vehicleSeatNum = vehicleSeatNum;
        this.vehicleGasolineModel = vehicleGasolineModel;
        this.vehicleModel = vehicleModel;
        this.activityScope = activityScope;
    }

    /**
     * Leaves every field null, since all 41 are object types; the setters must then fill whatever
     * a caller later reads.
     */
    public GetVehicleResponse() {

    }

    public String getVehId() {
        return vehId;
    }

    /**
     * Overwrites vehId with no check, so blank or null ids are accepted.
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

    /**
     * The plate text is stored verbatim, with no trimming or case change.
     */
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

    /**
     * Returns the stored Date itself, so calling setTime on it changes the purchase date held
     * here.
     */
    public Date getVehBuyDate() {
        return vehBuyDate;
    }

    public void setVehBuyDate(Date vehBuyDate) {
        this.vehBuyDate = vehBuyDate;
    }

    /**
     * Kilometres are text. Turning them into a number, for example with Double.parseDouble, throws
     * NumberFormatException on non-numeric text and NullPointerException when the value is unset.
     */
    public String getVehKm() {
        return vehKm;
    }

    public void setVehKm(String vehKm) {
        this.vehKm = vehKm;
    }

    /**
     * The price comes back as a string, so comparing two prices as text puts "900" after "1000";
     * parse before comparing.
     */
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

    public String getVehSource() {
        return vehSource;
    }

    public void setVehSource(String vehSource) {
        this.vehSource = vehSource;
    }

    /**
     * The rent status is an unconverted string, and this class has no mapping to named states.
     */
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

    /**
     * Returns null when never set; assigning the result to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getCreditRequire() {
        return creditRequire;
    }

    public void setCreditRequire(Integer creditRequire) {
        this.creditRequire = creditRequire;
    }

    /**
     * This is the same kind of nullable Integer as creditRequire. Compare with equals or after a
     * null check, because == on two Integer objects compares references for values outside the
     * cached range of -128 to 127.
     */
    public Integer getDrivingRequire() {
        return drivingRequire;
    }

    public void setDrivingRequire(Integer drivingRequire) {
        this.drivingRequire = drivingRequire;
    }

    public Integer getIsShareFriendOnly() {
        return isShareFriendOnly;
    }

    /**
     * Accepts any Integer, including null and values other than 0 and 1, so callers treating it as
     * a flag must decide what those mean.
     */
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

    /**
     * Replaces only the address text; pickupLongitude and pickupLatitude keep their old values
     * unless set separately.
     */
    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    /**
     * Longitude and latitude are separate strings, so a usable coordinate needs both parsed; for
     * example, "121.47" and "31.23" become 121.47 and 31.23.
     */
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

    /**
     * The return coordinates are stored independently of the pickup ones; nothing ties one to the
     * other or fills one from the other.
     */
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
     * Returns the held Date itself, so edits made through it change updateTime here.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * userRemark is kept apart from vehMemo; setting one never touches the other.
     */
    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    /**
     * Returns the Long object, which is null when unset; use equals, not ==, to compare two of
     * these values.
     */
    public Long getGaodeId() {
        return gaodeId;
    }

    /**
     * Replaces gaodeId alone; gaodeIdB is unaffected.
     */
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
     * Null when unset. The price is a binary floating value, so sums can carry rounding error; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public Double getPricePerMinute() {
        return pricePerMinute;
    }

    /**
     * Accepts null and negative values alike; no range is enforced.
     */
    public void setPricePerMinute(Double pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    /**
     * Returns the stored Integer unchanged; this class has no mapping from its number to a gearbox
     * name.
     */
    public Integer getVehicleGearboxModel() {
        return vehicleGearboxModel;
    }

    public void setVehicleGearboxModel(Integer vehicleGearboxModel) {
        this.vehicleGearboxModel = vehicleGearboxModel;
    }

    /**
     * The seat count is nullable, unlike a primitive int, which would default to 0.
     */
    public Integer getVehicleSeatNum() {
        return vehicleSeatNum;
    }

    public void setVehicleSeatNum(Integer vehicleSeatNum) {
        this.vehicleSeatNum = vehicleSeatNum;
    }

    public String getVehicleGasolineModel() {
        return vehicleGasolineModel;
    }

    /**
     * vehicleGasolineModel is a String while vehicleGearboxModel is an Integer, so the two are
     * read and compared differently.
     */
    public void setVehicleGasolineModel(String vehicleGasolineModel) {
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

    /**
     * activityScope is free text, and nothing here checks or interprets its contents.
     */
    public void setActivityScope(String activityScope) {
        this.activityScope = activityScope;
    }

    /**
     * Builds one long line in which strings appear in single quotes, other types appear bare, and
     * unset fields print as null; Dates appear in Date.toString form in the default time zone.
     */
    @Override
    public String toString() {
        return "GetVehicleResponse{" +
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
                ", vehBuyDate=" + vehBuyDate +
                ", vehKm='" + vehKm + '\'' +
                ", vehPrice='" + vehPrice + '\'' +
                ", vehPurchaseTax='" + vehPurchaseTax + '\'' +
                ", vehSource='" + vehSource + '\'' +
                ", vehRentStatus='" + vehRentStatus + '\'' +
                ", vehMemo='" + vehMemo + '\'' +
                ", creditRequire=" + creditRequire +
                ", drivingRequire=" + drivingRequire +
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
                ", createTime=" + createTime +
                ", userRemark='" + userRemark + '\'' +
                ", gaodeId=" + gaodeId +
                ", gaodeIdB=" + gaodeIdB +
                ", pricePerMinute=" + pricePerMinute +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", vehicleGearboxModel=" + vehicleGearboxModel +
                ", vehicleSeatNum=" + vehicleSeatNum +
                ", vehicleGasolineModel='" + vehicleGasolineModel + '\'' +
                ", vehicleModel='" + vehicleModel + '\'' +
                ", activityScope='" + activityScope + '\'' +
                '}';
    }
}
