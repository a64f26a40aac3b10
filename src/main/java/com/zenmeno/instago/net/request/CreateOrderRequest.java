/*
 * Holds the twenty-nine values of a vehicle rental order: use times, vehicle and branch ids,
 * pickup and delivery choices with their addresses and fees, deposit and prepayment values,
 * company and shop ids, platform source and pickup coordinates. All twenty-nine arrive together
 * through the single constructor. Every field has a plain getter and setter pair. Each value is a
 * String stored exactly as given, with no parsing, trimming, range check or null check, so
 * numbers, flags and times keep whatever format the caller supplied. toString renders the fields
 * from useBeginTime through platType.
 */
package com.zenmeno.instago.net.request;

public class CreateOrderRequest {

    /**
     * Both use times are opaque strings, and nothing here checks their format or that the end
     * falls after the beginning.
     */
    private String     useBeginTime;
    private String     useEndTime;
    private String     pvehicleId;
    private String     orderType;
    private String     userId;
    private String     token;
    /**
     * prepay and the four prepay* fields below are independent strings; the class never computes
     * or compares a total from them.
     */
    private String     prepay;
    private String     pickupBranch;
    private String     returnBranch;
    /**
     * isComeTakeCar, takeCarAddress and takeCarMoney form one group, and isSendCar, sendCarAddress
     * and sendCarMoney form another. A flag value neither clears nor requires its address and fee,
     * so any combination can be stored.
     */
    private String     isComeTakeCar;
    private String     takeCarAddress;
    private String     takeCarMoney;
    private String     isSendCar;
    private String     sendCarAddress;
    private String     sendCarMoney;
    /**
     * Each status field sits beside its value field, bjmpStatus with bjmp and depositStatus with
     * deposit, and no link between the two is enforced.
     */
    private String     bjmpStatus;
    private String     bjmp;
    private String     depositStatus;
    private String     deposit;
    private String     prepayInsurance;
    private String     prepayService;
    private String     prepayTime;
    private String     prepayMileage;
    /**
     * companyId, shopId and companyTypeId are carried as given, with no lookup or consistency
     * check between them.
     */
    private String     companyId;
    private String     shopId;
    private String     companyTypeId;
    private String     platType;//平台来源


    /**
     * These coordinate accessors come before the fields they read; Java resolves fields across the
     * whole class body, so the order has no effect.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Coordinates are strings, so a value such as 113.95 is kept verbatim and never converted to a
     * number.
     */
    private String longitude;//取车地点经度
    private String latitude;//取车地点纬度


    /**
     * This is the only constructor, so every instance needs all twenty-nine arguments and cannot
     * start empty to be filled by setters. All parameters are Strings matched by position, so two
     * swapped arguments, for example longitude and latitude, still compile and are stored in each
     * other's fields without any error.
     */
    public CreateOrderRequest(String useBeginTime, String useEndTime, String pvehicleId,
                              String orderType, String userId, String token, String prepay,
                              String pickupBranch, String returnBranch, String isComeTakeCar,
                              String takeCarAddress, String takeCarMoney, String isSendCar,
                              String sendCarAddress, String sendCarMoney, String bjmpStatus,
                              String bjmp, String depositStatus, String deposit,
                              String prepayInsurance, String prepayService, String prepayTime,
                              String prepayMileage, String companyId, String shopId,
                              String companyTypeId, String platType,String longitude,String latitude) {
        // Assignments copy references only; a null argument is stored as null and later shows up
        // in toString as the text null.
        this.useBeginTime = useBeginTime;
        this.useEndTime = useEndTime;
        this.pvehicleId = pvehicleId;
        this.orderType = orderType;
        this.userId = userId;
        this.token = token;
        this.prepay = prepay;
        this.pickupBranch = pickupBranch;
        this.returnBranch = returnBranch;
        this.isComeTakeCar = isComeTakeCar;
        this.takeCarAddress = takeCarAddress;
        this.takeCarMoney = takeCarMoney;
        this.isSendCar = isSendCar;
        this.sendCarAddress = sendCarAddress;
        this.sendCarMoney = sendCarMoney;
        this.bjmpStatus = bjmpStatus;
        this.bjmp = bjmp;
        this.depositStatus = depositStatus;
        this.deposit = deposit;
        this.prepayInsurance = prepayInsurance;
        this.prepayService = prepayService;
        this.prepayTime = prepayTime;
        this.prepayMileage = prepayMileage;
        this.companyId = companyId;
        this.shopId = shopId;
        this.companyTypeId = companyTypeId;
        this.platType = platType;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    /**
     * Each setter replaces a single field and can be called at any time after construction; none
     * of them touches another field.
     */
    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getPvehicleId() {
        return pvehicleId;
    }

    public void setPvehicleId(String pvehicleId) {
        this.pvehicleId = pvehicleId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(String pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public void setReturnBranch(String returnBranch) {
        this.returnBranch = returnBranch;
    }

    public String getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(String isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    public String getTakeCarAddress() {
        return takeCarAddress;
    }

    public void setTakeCarAddress(String takeCarAddress) {
        this.takeCarAddress = takeCarAddress;
    }

    public String getTakeCarMoney() {
        return takeCarMoney;
    }

    public void setTakeCarMoney(String takeCarMoney) {
        this.takeCarMoney = takeCarMoney;
    }

    public String getIsSendCar() {
        return isSendCar;
    }

    public void setIsSendCar(String isSendCar) {
        this.isSendCar = isSendCar;
    }

    public String getSendCarAddress() {
        return sendCarAddress;
    }

    public void setSendCarAddress(String sendCarAddress) {
        this.sendCarAddress = sendCarAddress;
    }

    public String getSendCarMoney() {
        return sendCarMoney;
    }

    public void setSendCarMoney(String sendCarMoney) {
        this.sendCarMoney = sendCarMoney;
    }

    public String getBjmpStatus() {
        return bjmpStatus;
    }

    public void setBjmpStatus(String bjmpStatus) {
        this.bjmpStatus = bjmpStatus;
    }

    public String getBjmp() {
        return bjmp;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(String depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getPrepayInsurance() {
        return prepayInsurance;
    }

    public void setPrepayInsurance(String prepayInsurance) {
        this.prepayInsurance = prepayInsurance;
    }

    public String getPrepayService() {
        return prepayService;
    }

    public void setPrepayService(String prepayService) {
        this.prepayService = prepayService;
    }

    public String getPrepayTime() {
        return prepayTime;
    }

    public void setPrepayTime(String prepayTime) {
        this.prepayTime = prepayTime;
    }

    public String getPrepayMileage() {
        return prepayMileage;
    }

    public void setPrepayMileage(String prepayMileage) {
        this.prepayMileage = prepayMileage;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(String companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public String getPlatType() {
        return platType;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    /**
     * Builds one line in declaration order with each value in single quotes, and a null field
     * appears as null inside the quotes. longitude and latitude do not appear in the output.
     */
    @Override
    public String toString() {
        return "CreateOrderRequest{" +
                "useBeginTime='" + useBeginTime + '\'' +
                ", useEndTime='" + useEndTime + '\'' +
                ", pvehicleId='" + pvehicleId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", prepay='" + prepay + '\'' +
                ", pickupBranch='" + pickupBranch + '\'' +
                ", returnBranch='" + returnBranch + '\'' +
                ", isComeTakeCar='" + isComeTakeCar + '\'' +
                ", takeCarAddress='" + takeCarAddress + '\'' +
                ", takeCarMoney='" + takeCarMoney + '\'' +
                ", isSendCar='" + isSendCar + '\'' +
                ", sendCarAddress='" + sendCarAddress + '\'' +
                ", sendCarMoney='" + sendCarMoney + '\'' +
                ", bjmpStatus='" + bjmpStatus + '\'' +
                ", bjmp='" + bjmp + '\'' +
                ", depositStatus='" + depositStatus + '\'' +
                ", deposit='" + deposit + '\'' +
                ", prepayInsurance='" + prepayInsurance + '\'' +
                ", prepayService='" + prepayService + '\'' +
                ", prepayTime='" + prepayTime + '\'' +
                ", prepayMileage='" + prepayMileage + '\'' +
                ", companyId='" + companyId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", companyTypeId='" + companyTypeId + '\'' +
                ", platType='" + platType + '\'' +
                '}';
    }
}
