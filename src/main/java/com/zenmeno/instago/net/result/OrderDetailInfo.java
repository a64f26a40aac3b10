/*
 * Holds the detail of one order as a flat set of mutable fields, each read and written through its
 * own getter and setter with no computation, validation or cross-field update. Ids, statuses and
 * flags are mostly int, and amounts, mileages and start coordinates mostly double. Times,
 * addresses, names, some totals and the pickup and return coordinates are String. Nothing links
 * related fields, so a caller that changes one value, such as an end mileage, must set any
 * dependent value, such as the used mileage, itself. Fields never set keep the Java defaults: 0 or
 * 0.0 for numbers and null for strings.
 */
package com.zenmeno.instago.net.result;

/**
 * Declares no constructor, so only the implicit no-argument one exists. It also declares no
 * equals, hashCode or toString, so two instances holding identical values are unequal under equals
 * and print in the default Object form.
 */
public class OrderDetailInfo {

    /**
     * Accessors neither copy nor transform values, so any code holding the same instance sees
     * every change made through a setter.
     */
    private String updateTime;
    private String createBy;
    /**
     * bjmpStatus and bjmp are separate int and double values; setting one leaves the other as it
     * was, so any agreement between them must come from whoever fills the object.
     */
    private int bjmpStatus;
    private double bjmp;
    /**
     * endMileage pairs with startMileage, but no difference is taken here. With a start of 1200.5
     * and an end of 1350.0, the 149.5 driven is stored nowhere unless a caller also sets
     * orderUseMileage, which is a separate String.
     */
    private double endMileage;
    /**
     * remain is its own stored value and is not computed from prepay, needPay or any other amount.
     * For example, prepay 100.0 and needPay 80.0 leave remain at 0.0 until setRemain is called.
     */
    private double remain;
    private double overTimeMoney;
    private int companyId;
    private double needService;
    private double discountedPrice;
    private int returnAlarm;
    private String sendCarAddress;
    private double sendCarMoney;
    private String createTime;
    private String drivingRequire;
    private int pickAlarm;
    /**
     * isShareFriendOnly is a String, while the other is-prefixed flags, isSendCar and
     * isComeTakeCar, are int. A test must match each type: equals for this one, numeric comparison
     * for the others. An unset value here reads as null rather than 0.
     */
    private String isShareFriendOnly;
    private int status;
    private String contractId;
    private int id;
    private double needInsurance;
    private int depositStatus;
    private String dispatcher;
    /**
     * startTime, endTime, createTime, orderPayTime and the other times are raw Strings with no
     * parsing or format check. An empty or malformed value is stored and returned exactly as
     * given, so putting two times in order needs parsing by the caller.
     */
    private String startTime;
    private String inspectVehiclePeople;
    private String orderPayTime;
    /**
     * needMileage, needTime, needService and needInsurance each sit beside a prepay counterpart,
     * and every pair is two independent fields. needPay is not their sum, so changing needService
     * to 5.0 leaves needPay unchanged.
     */
    private double needMileage;
    private String endTime;
    private double deposit;
    private String userCredit;
    private double prepay;
    private double needPay;
    private double needTime;
    private String updateBy;
    private int pvehicleId;
    private double addedPay;
    private String orderNo;
    private int isSendCar;
    private String checkPeople;
    private int pickupBranch;
    private String payOrderNo;
    private int isComeTakeCar;
    private int orderType;
    private double prepayMileage;
    private int eventId;
    private double startMileage;
    private int returnBranch;
    private String userDriving;
    private String startGasoline;
    private int companyTypeId;
    private String endGasoline;
    private String vehicleBrand;
    private String vehicleGasolineModel;
    private String vehicleGearboxModel;
    private String vehicleModel;
    private String vehicleSeatNum;
    private String creditRequire;
    private String mobileAccount;
    private double parkingFee;
    private int userId;
    private int shopId;
    private String takeCarAddress;
    /**
     * startLongitude and startLatitude are doubles, while the pickup and return coordinates
     * declared near the end are Strings. Moving a value between the two kinds needs an explicit
     * conversion.
     */
    private double startLongitude;
    private double prepayService;
    private double startLatitude;
    private int vehId;
    private String useEndTime;
    private double prepayTime;
    /**
     * orderCostTotal, orderCostInsurance and orderCostLease hold costs as Strings, unlike double
     * amounts such as needPay, and none is derived from those doubles. Arithmetic on them requires
     * parsing, and null means the field was never set.
     */
    private String orderCostTotal;
    private String orderCostInsurance;
    private double takeCarMoney;
    private String vehNo;
    private double preference;
    private int vehOwnerId;
    private String useBeginTime;
    private double prepayInsurance;
    private String orderUseMileage;
    private String driveTimeLength;
    /**
     * useBeginTimeFormat and useEndTimeFormat are stored apart from useBeginTime and useEndTime.
     * Setting a raw time does not refresh its formatted copy, so code that changes one must also
     * set the other to keep them in step.
     */
    private String useBeginTimeFormat;
    private String useEndTimeFormat;
    private String orderIdentityType;
    /**
     * overtimeAlarm writes "time" in lower case while overTimeMoney capitalises it. The accessors
     * follow each spelling, so the two are reached through getOvertimeAlarm and getOverTimeMoney.
     */
    private int overtimeAlarm;


    public String getOrderIdentityType() {
        return orderIdentityType;
    }

    public void setOrderIdentityType(String orderIdentityType) {
        this.orderIdentityType = orderIdentityType;
    }

    public String getUseBeginTimeFormat() {
        return useBeginTimeFormat;
    }

    public void setUseBeginTimeFormat(String useBeginTimeFormat) {
        this.useBeginTimeFormat = useBeginTimeFormat;
    }

    public String getUseEndTimeFormat() {
        return useEndTimeFormat;
    }

    public void setUseEndTimeFormat(String useEndTimeFormat) {
        this.useEndTimeFormat = useEndTimeFormat;
    }

    /**
     * Returns 0 when setId was never called, because an int field defaults to zero, so an id of 0
     * cannot be told apart from an unset one.
     */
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

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }


    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored double exactly as set, with no rounding or currency scaling applied here.
     */
    public double getPrepay() {
        return prepay;
    }

    public void setPrepay(double prepay) {
        this.prepay = prepay;
    }

    public double getNeedPay() {
        return needPay;
    }

    public void setNeedPay(double needPay) {
        this.needPay = needPay;
    }

    public double getPrepayService() {
        return prepayService;
    }

    public void setPrepayService(double prepayService) {
        this.prepayService = prepayService;
    }
    public double getNeedService() {
        return needService;
    }

    public void setNeedService(double needService) {
        this.needService = needService;
    }

    public double getPrepayInsurance() {
        return prepayInsurance;
    }

    public void setPrepayInsurance(double prepayInsurance) {
        this.prepayInsurance = prepayInsurance;
    }
    public double getNeedInsurance() {
        return needInsurance;
    }

    public void setNeedInsurance(double needInsurance) {
        this.needInsurance = needInsurance;
    }

    public double getPrepayTime() {
        return prepayTime;
    }

    public void setPrepayTime(double prepayTime) {
        this.prepayTime = prepayTime;
    }
    public double getNeedTime() {
        return needTime;
    }

    public void setNeedTime(double needTime) {
        this.needTime = needTime;
    }

    public double getPrepayMileage() {
        return prepayMileage;
    }

    public void setPrepayMileage(double prepayMileage) {
        this.prepayMileage = prepayMileage;
    }
    public double getNeedMileage() {
        return needMileage;
    }

    public void setNeedMileage(double needMileage) {
        this.needMileage = needMileage;
    }

    public double getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(double startMileage) {
        this.startMileage = startMileage;
    }
    public double getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(double endMileage) {
        this.endMileage = endMileage;
    }
    public int getBjmpStatus() {
        return bjmpStatus;
    }

    public void setBjmpStatus(int bjmpStatus) {
        this.bjmpStatus = bjmpStatus;
    }
    public double getBjmp() {
        return bjmp;
    }

    public void setBjmp(double bjmp) {
        this.bjmp = bjmp;
    }

    public double getRemain() {
        return remain;
    }

    public void setRemain(double remain) {
        this.remain = remain;
    }

    public int getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(int pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public int getReturnBranch() {
        return returnBranch;
    }

    public void setReturnBranch(int returnBranch) {
        this.returnBranch = returnBranch;
    }
    /**
     * Returns the raw begin time only. getUseBeginTimeFormat reads a different field and is not
     * affected by setUseBeginTime.
     */
    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }
    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    public void setOrderPayTime(String orderPayTime) {
        this.orderPayTime = orderPayTime;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getPreference() {
        return preference;
    }

    public void setPreference(double preference) {
        this.preference = preference;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getPvehicleId() {
        return pvehicleId;
    }

    public void setPvehicleId(int pvehicleId) {
        this.pvehicleId = pvehicleId;
    }
    /**
     * isComeTakeCar is an int flag, and takeCarAddress and takeCarMoney are stored whatever its
     * value. A zero flag can therefore sit beside a non-null address and a positive amount.
     */
    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }
    public String getTakeCarAddress() {
        return takeCarAddress;
    }

    public void setTakeCarAddress(String takeCarAddress) {
        this.takeCarAddress = takeCarAddress;
    }
    public double getTakeCarMoney() {
        return takeCarMoney;
    }

    public void setTakeCarMoney(double takeCarMoney) {
        this.takeCarMoney = takeCarMoney;
    }

    /**
     * Follows the same pattern as isComeTakeCar: sendCarAddress and sendCarMoney are kept
     * regardless of this int flag, and no code here checks them against it.
     */
    public int getIsSendCar() {
        return isSendCar;
    }

    public void setIsSendCar(int isSendCar) {
        this.isSendCar = isSendCar;
    }
    public String getSendCarAddress() {
        return sendCarAddress;
    }

    public void setSendCarAddress(String sendCarAddress) {
        this.sendCarAddress = sendCarAddress;
    }
    public double getSendCarMoney() {
        return sendCarMoney;
    }

    public void setSendCarMoney(double sendCarMoney) {
        this.sendCarMoney = sendCarMoney;
    }
    public double getOverTimeMoney() {
        return overTimeMoney;
    }

    public void setOverTimeMoney(double overTimeMoney) {
        this.overTimeMoney = overTimeMoney;
    }
    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getReturnAlarm() {
        return returnAlarm;
    }

    public void setReturnAlarm(int returnAlarm) {
        this.returnAlarm = returnAlarm;
    }

    public int getOvertimeAlarm() {
        return overtimeAlarm;
    }

    public void setOvertimeAlarm(int overtimeAlarm) {
        this.overtimeAlarm = overtimeAlarm;
    }
    public int getPickAlarm() {
        return pickAlarm;
    }

    public void setPickAlarm(int pickAlarm) {
        this.pickAlarm = pickAlarm;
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

    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }

    public String getInspectVehiclePeople() {
        return inspectVehiclePeople;
    }

    public void setInspectVehiclePeople(String inspectVehiclePeople) {
        this.inspectVehiclePeople = inspectVehiclePeople;
    }

    public String getCheckPeople() {
        return checkPeople;
    }

    public void setCheckPeople(String checkPeople) {
        this.checkPeople = checkPeople;
    }
    public double getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(double parkingFee) {
        this.parkingFee = parkingFee;
    }
    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }
    public double getAddedPay() {
        return addedPay;
    }

    public void setAddedPay(double addedPay) {
        this.addedPay = addedPay;
    }

    /**
     * Defaults to 0.0 like startLatitude, so an unset start position reads as the point 0.0, 0.0
     * rather than as missing.
     */
    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }
    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }
    public int getVehOwnerId() {
        return vehOwnerId;
    }

    public void setVehOwnerId(int vehOwnerId) {
        this.vehOwnerId = vehOwnerId;
    }
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * userCredit and creditRequire, like userDriving and drivingRequire, are plain Strings set
     * separately. No comparison between a user's value and the requirement happens in this class.
     */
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
    /**
     * Reads pickupAddress, which is declared after the accessors near the end of the class. It
     * stays null until setPickupAddress is called.
     */
    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }
    /**
     * Returns the longitude as text. Double.parseDouble on the result throws NullPointerException
     * when the field is unset and NumberFormatException when the text is not a number.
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

    /**
     * orderCostLease is declared near the end of the class. Like the other orderCost fields, it is
     * a String that no amount field feeds.
     */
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


    public String getOrderCostTotal() {
        return orderCostTotal;
    }

    public void setOrderCostTotal(String orderCostTotal) {
        this.orderCostTotal = orderCostTotal;
    }
    /**
     * Returns the used-mileage text as set. It is not computed from getStartMileage and
     * getEndMileage, so it can disagree with their difference.
     */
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

    /**
     * orderUseGasoline is held apart from startGasoline and endGasoline, all three as Strings.
     * Changing either reading does not alter the value returned here.
     */
    public String getOrderUseGasoline() {
        return orderUseGasoline;
    }

    public void setOrderUseGasoline(String orderUseGasoline) {
        this.orderUseGasoline = orderUseGasoline;
    }
    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }
    /**
     * These fields are declared after most accessors, which Java allows; their getters and setters
     * above behave the same as for fields declared at the top.
     */
    private String orderUseGasoline;
    private String orderCostLease;
    private String  pickupLatitude;//取车的纬度
    private String  pickupLongitude;//取车的经度
    private String  returnLatitude;//还车的纬度
    private String  returnLongitude;//还车的经度
    private String  pickupAddress;//设置的取车位置
    private String  returnAddress;//设置的还车位置

    /**
     * userName and vehPic follow the same unchecked getter and setter pattern. They default to
     * null and accept any text, including empty.
     */
    private String userName;
    private String vehPic;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }
}
