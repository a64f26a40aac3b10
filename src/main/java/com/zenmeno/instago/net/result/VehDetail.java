/*
 * Carries one vehicle's details, including company, shop, deposit, pricing and pickup data, as a
 * plain mutable object. Each getter and setter only returns or stores its field, with no
 * validation or derived values, so the class enforces no rules of its own. It implements neither
 * Serializable nor Parcelable, so it cannot be placed in a Bundle by either route as it stands.
 */
package com.zenmeno.instago.net.result;

public class VehDetail {

    /**
     * Seat count, mileage and the money fields are held as strings. Callers must parse them before
     * any arithmetic and must handle null or non-numeric text themselves.
     */
    private String seatNum;//座位数
    private String electric;
    private String mileage;
    /**
     * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     * This holds for companyTypeId, depositStatus, the ids and hourRentPrepay.
     */
    private int companyTypeId;//门店类型
    private String picUrl;//车辆首图
    private int depositStatus;//是否免押金
    private int vehId;
    private int publishVehId;
    private int companyId;//企业id
    private String companyName;//企业名称
    private int shopId;//门店id
    private String shopName;//门店名称
    private String vehNo;//车牌号
    private String brandName;//品牌
    private String seriesName;//系列
    private String typeName;
    private String vehicleType;//车型
    private String gearBox;//变速箱
    private String bjmp;
    /**
     * Amounts stay exactly as the setter received them. Any formatting, such as the number of
     * decimals, is whatever the caller supplied.
     */
    private String deposit;//保证金
    private String mileageMoney;//超公里费用
    private String insurance;//不计免赔
    private String serviceMoney;//保险费用
    /**
     * The id's accessors are spelled getPickUpBranchId and the name's are spelled
     * getPickupBranchName. Each pair follows its own field's spelling, so bean-style property
     * names come out as pickUpBranchId and pickupBranchName.
     */
    private int pickUpBranchId;
    private String pickupBranchName;
    private int hourRentPrepay;//应急车免预付

    /**
     * Returns the stored string unchanged, or null if it was never set.
     */
    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns the raw int; this class attaches no meaning to particular values.
     */
    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public int getPublishVehId() {
        return publishVehId;
    }

    public void setPublishVehId(int publishVehId) {
        this.publishVehId = publishVehId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getBjmp() {
        return bjmp;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public int getPickUpBranchId() {
        return pickUpBranchId;
    }

    public void setPickUpBranchId(int pickUpBranchId) {
        this.pickUpBranchId = pickUpBranchId;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public int getHourRentPrepay() {
        return hourRentPrepay;
    }

    /**
     * Overwrites the previous value with no range check, so negative numbers are accepted too.
     */
    public void setHourRentPrepay(int hourRentPrepay) {
        this.hourRentPrepay = hourRentPrepay;
    }
}
