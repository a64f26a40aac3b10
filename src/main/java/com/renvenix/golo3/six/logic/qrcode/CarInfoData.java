/*
 * Holds one vehicle's listing record as a serializable bean. The record covers identity numbers,
 * specs, pricing, insurance, pickup and return locations, audit fields and three lists of sorted
 * picture entries. Almost every value is kept as a String exactly as set, behind plain getters and
 * setters with no checks. The one derived read is the rent status: it is stored as a raw code
 * string but returned as a CarStatu value, mapped through fixed code constants, and anything
 * unmatched falls back to CarStatu_UnKnown. toString dumps most fields, including the raw status
 * code.
 */
package com.renvenix.golo3.six.logic.qrcode;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-static, non-transient field, so any list placed in carIMG,
 * safeIMG or drivingIMG must itself be serializable for writing this object to succeed, and the
 * three element classes implement Serializable for the same reason. No serialVersionUID is
 * declared, so the JVM computes one from the class shape; adding, removing or renaming a field
 * changes it and breaks reading previously serialized instances.
 */
public class CarInfoData implements Serializable {


    /**
     * Two gearbox values are kept independently, this one and vehicleGearboxModel; nothing in the
     * class keeps them in step or derives one from the other.
     */
    private String carGearboxType;
    /**
     * 汽车生产年份
     */
    private String carProducingYear;

    /**
     * 当前里程数
     */
    private String currentMileage;
    /**
     * 是否支持远程控制（整车控制）   "1"-支持，“0”-不支持
     */
    private String isControlSupport;

    /**
     * gtboxMineCarId, vehDeviceType and goloVehId are opaque String identifiers with no format
     * check; all three are printed by toString.
     */
    private String gtboxMineCarId;
    private String vehDeviceType;

    private String goloVehId;

    /**
     * 是否可定自动接单
     * 0：不是
     * 1：是
     */
    private String isOwnerAutoReceipt;

    /**
     * Returns the flag untouched, so any value other than "0" or "1", including null when it was
     * never set, passes through unconverted.
     */
    public String getIsOwnerAutoReceipt() {
        return isOwnerAutoReceipt;
    }

    public void setIsOwnerAutoReceipt(String isOwnerAutoReceipt) {
        this.isOwnerAutoReceipt = isOwnerAutoReceipt;
    }

    /**
     * deposit is declared further down the class; Java lets members be used before their
     * declaration line, so this accessor pair works regardless of field order.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    //车载控制器类型
    private String auto_code;
    //排量
    private String carDisplacement;
    private String snId;

    private String vehicleGasolineModel;

    /**
     * The seat count is a String, so it must be parsed before arithmetic, and sorting by this
     * value is lexical: "10" sorts before "5".
     */
    private String vehicleSeatNum;

    private String priceType;

    private String vehicleGearboxModel;

    private String vehColor;

    private String vehicleBrand;

    /**
     * Three insurance values are kept separately (insurance, thirdInsurance and strongInsurance);
     * none is derived from or checked against the others here.
     */
    private String insurance;

    /**
     * 第三方保险
     */
    private String thirdInsurance;
    /**
     * 强制保险
     */
    private String strongInsurance;

    private String deposit;

    /**
     * Prices here, like leaseHourPrice, pricePerMinute and holidaySetPrice, are Strings the class
     * never parses, so "199.00" and "199" are different values as far as this object is concerned.
     */
    private String leasePrice;

    private String leaseHourPriceUnit;

    /**
     * Each list holds picture entries with a path and a sortNo. The setter stores the caller's
     * list by reference and the getter hands back that same list, so changes made through either
     * side show in the other. The field is null until set.
     */
    private List<CarIMGBean> carIMG;

    private List<SafeIMGBean> safeIMG;

    private List<DrivingIMGBean> drivingIMG;

    /**
     * These ids are boxed Integers that stay null until set; unboxing one, as in int id =
     * getVehId(), throws NullPointerException while it is still null.
     */
    private Integer vehId;

    private Integer vehDlId;

    private Integer shopId;

    private Integer vehOwnerId;

    private String vehNo;

    private String vehEngineNo;

    private String vehFrameNo;

    private String vehResourceType;

    private String vehDeviceId;

    private String vehSource;

    /**
     * Raw status code as received. Only getVehRentStatus reads it, converting it to a CarStatu,
     * and toString prints it as is; no accessor returns the raw string itself.
     */
    private String vehRentStatus;

    private String vehSaveState;

    private String vehVerifyState;

    /**
     * Unlike the rent status, the save and verify states come back as the raw strings with no
     * mapping or validation.
     */
    public String getVehSaveState() {
        return vehSaveState;
    }

    public void setVehSaveState(String vehSaveState) {
        this.vehSaveState = vehSaveState;
    }

    public String getVehVerifyState() {
        return vehVerifyState;
    }

    public void setVehVerifyState(String vehVerifyState) {
        this.vehVerifyState = vehVerifyState;
    }

    private String vehMemo;

    private String creditRequire;

    private String drivingRequire;

    private String isShareFriendOnly;

    private String pickupAddress;

    /**
     * Coordinates for pickup, return and current position are all Strings. Callers must parse them
     * before any distance or map use, and an unset value is null rather than zero.
     */
    private String pickupLongitude;

    private String pickupLatitude;

    private String returnAddress;

    private String returnLongitude;

    private String returnLatitude;

    private String updateUser;

    /**
     * Times are Strings in whatever format they were set; the class neither parses nor validates
     * them. Comparing two of them as Strings orders correctly only if both use the same
     * fixed-width format.
     */
    private String updateTime;

    private String activityScope;

    private String createUser;

    private String createTime;

    private String userRemark;

    /**
     * gaodeId is an Integer while gaodeIdB is a String; the shown code never converts or
     * cross-checks the two.
     */
    private Integer gaodeId;

    private String gaodeIdB;

    private String pricePerMinute;


    /**
     * Servicer name, mobile account and area are independent Strings; nothing here requires them
     * to be set together.
     */
    private String servicerName;
    private String servicerMobileAccount;
    private String stewardServicerArea;

    private String vehicleModel;

    /**
     * distance and userVehicleDistance are separate fields with separate accessors; neither is
     * computed from the stored coordinates in this class.
     */
    private String distance;

    private String currentLatitude;

    private String currentLongitude;
    /**
     * The holiday price and its unit are set separately; toString prints both without the single
     * quotes it puts around most other String fields.
     */
    private String holidaySetPrice;
    private String holidaySetPriceUnit;


    /**
     * Codes that getVehRentStatus matches exactly and case-sensitively, each against one CarStatu
     * constant. Editing a string here changes which stored codes are recognised, and a code that
     * no longer matches yields CarStatu_UnKnown. Being static, these constants are not part of the
     * serialized state.
     */
    private static final String UNPUB = "UNPUB";//待到管理下发
    private static final String STOPPUB = "STOPPUB";//停止发布
    private static final String READY = "READY";//待租
    private static final String RENT = "RENT";//租出
    private static final String SELL = "SELL";
    private static final String REPAR = "REPAR";
    private static final String SUSPEND = "SUSPEND";
    /**
     * Two String flags with plain accessors; neither appears in toString.
     */
    private String isWarnInDzwl;
    private String isWarnOutDzwl;


    public String getIsWarnInDzwl() {
        return isWarnInDzwl;
    }

    public void setIsWarnInDzwl(String isWarnInDzwl) {
        this.isWarnInDzwl = isWarnInDzwl;
    }

    public String getIsWarnOutDzwl() {
        return isWarnOutDzwl;
    }

    public void setIsWarnOutDzwl(String isWarnOutDzwl) {
        this.isWarnOutDzwl = isWarnOutDzwl;
    }

    private String gasolineModelName;
    /**
     * The discount and guarantee fee values are kept as Strings and are never applied to any price
     * inside this class.
     */
    private String weekDiscount;  //周租优惠折扣
    private String monthDiscount;  //月租优惠折扣
    private String platformGuaranteeFeeDetail;  //平台担保金明细
    private String platformGuaranteeFee;//平台担保金金额

    public String getGasolineModelName() {
        return gasolineModelName;
    }

    public void setGasolineModelName(String gasolineModelName) {
        this.gasolineModelName = gasolineModelName;
    }

    public String getWeekDiscount() {
        return weekDiscount;
    }

    public void setWeekDiscount(String weekDiscount) {
        this.weekDiscount = weekDiscount;
    }

    public String getMonthDiscount() {
        return monthDiscount;
    }

    public void setMonthDiscount(String monthDiscount) {
        this.monthDiscount = monthDiscount;
    }

    public String getPlatformGuaranteeFeeDetail() {
        return platformGuaranteeFeeDetail;
    }

    public void setPlatformGuaranteeFeeDetail(String platformGuaranteeFeeDetail) {
        this.platformGuaranteeFeeDetail = platformGuaranteeFeeDetail;
    }

    public String getPlatformGuaranteeFee() {
        return platformGuaranteeFee;
    }

    public void setPlatformGuaranteeFee(String platformGuaranteeFee) {
        this.platformGuaranteeFee = platformGuaranteeFee;
    }

    public String getCarGearboxType() {
        return carGearboxType;
    }

    public void setCarGearboxType(String carGearboxType) {
        this.carGearboxType = carGearboxType;
    }

    public String getCarProducingYear() {
        return carProducingYear;
    }

    public void setCarProducingYear(String carProducingYear) {
        this.carProducingYear = carProducingYear;
    }

    public String getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(String currentMileage) {
        this.currentMileage = currentMileage;
    }

    public String getIsControlSupport() {
        return isControlSupport;
    }

    /**
     * Stored as given; values other than "1" and "0" are not rejected.
     */
    public void setIsControlSupport(String isControlSupport) {
        this.isControlSupport = isControlSupport;
    }

    public String getVehDeviceType() {
        return vehDeviceType;
    }

    public void setVehDeviceType(String vehDeviceType) {
        this.vehDeviceType = vehDeviceType;
    }

    public String getCarDisplacement() {
        return carDisplacement;
    }

    public void setCarDisplacement(String carDisplacement) {
        this.carDisplacement = carDisplacement;
    }

    public String getGoloVehId() {
        return goloVehId;
    }

    public void setGoloVehId(String goloVehId) {
        this.goloVehId = goloVehId;
    }

    //小时租车的基础小时价格
    private String leaseHourPrice;

    /**
     * The hourly base price is paired with leaseHourPriceUnit, but the two are set separately and
     * nothing checks that both are present.
     */
    public String getLeaseHourPrice() {
        return leaseHourPrice;
    }

    public void setLeaseHourPrice(String leaseHourPrice) {
        this.leaseHourPrice = leaseHourPrice;
    }

    /**
     * 车到登录人的距离
     */
    private String userVehicleDistance;

    public String getUserVehicleDistance() {
        return userVehicleDistance;
    }

    public void setUserVehicleDistance(String userVehicleDistance) {
        this.userVehicleDistance = userVehicleDistance;
    }

    public String getLeaseHourPriceUnit() {
        return leaseHourPriceUnit;
    }

    public void setLeaseHourPriceUnit(String leaseHourPriceUnit) {
        this.leaseHourPriceUnit = leaseHourPriceUnit;
    }

    private String vehPic;

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getStrongInsurance() {
        return strongInsurance;
    }

    public void setStrongInsurance(String strongInsurance) {
        this.strongInsurance = strongInsurance;
    }

    public String getThirdInsurance() {
        return thirdInsurance;
    }

    public void setThirdInsurance(String thirdInsurance) {
        this.thirdInsurance = thirdInsurance;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    public Integer getVehId() {
        return vehId;
    }

    public void setVehId(Integer vehId) {
        this.vehId = vehId;
    }

    public Integer getVehDlId() {
        return vehDlId;
    }

    public void setVehDlId(Integer vehDlId) {
        this.vehDlId = vehDlId;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public Integer getVehOwnerId() {
        return vehOwnerId;
    }

    public void setVehOwnerId(Integer vehOwnerId) {
        this.vehOwnerId = vehOwnerId;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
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

    /**
     * Maps the stored code to CarStatu by exact, case-sensitive comparison, trying each code in
     * turn. For example, "RENT" returns CarStatu_BeenRent, while "rent", "" or null fall through
     * every branch. The null test in each branch keeps equals from being called on a null
     * reference, and CarStatu_NotBind is never produced here.
     */
    public CarStatu getVehRentStatus() {
        if (vehRentStatus != null && vehRentStatus.equals(UNPUB)) {
            return CarStatu.CarStatu_WaittingPubByAdmin;
        } else if (vehRentStatus != null && vehRentStatus.equals(STOPPUB)) {
            return CarStatu.CarStatu_StopPub;
        } else if (vehRentStatus != null && vehRentStatus.equals(READY)) {
            return CarStatu.CarStatu_ReadyToRent;
        } else if (vehRentStatus != null && vehRentStatus.equals(RENT)) {
            return CarStatu.CarStatu_BeenRent;
        } else if (vehRentStatus != null && vehRentStatus.equals(SELL)) {
            return CarStatu.CarStatu_SELL;
        } else if (vehRentStatus != null && vehRentStatus.equals(REPAR)) {
            return CarStatu.CarStatu_REPAR;
        } else if (vehRentStatus != null && vehRentStatus.equals(SUSPEND)) {
            return CarStatu.CarStatu_SUSPEND;
        }


        // Reached for null or for any code outside the seven constants, so an unrecognised value
        // never throws and always reads as unknown.
        return CarStatu.CarStatu_UnKnown;
    }

    /**
     * Takes the raw code, not a CarStatu. To store a status starting from the enum, the caller
     * must pass the matching code, such as "READY" for CarStatu_ReadyToRent.
     */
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

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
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

    public Integer getGaodeId() {
        return gaodeId;
    }

    public void setGaodeId(Integer gaodeId) {
        this.gaodeId = gaodeId;
    }

    public String getGaodeIdB() {
        return gaodeIdB;
    }

    public void setGaodeIdB(String gaodeIdB) {
        this.gaodeIdB = gaodeIdB;
    }

    public String getPricePerMinute() {
        return pricePerMinute;
    }

    public void setPricePerMinute(String pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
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

    public String getVehicleGasolineModel() {
        return vehicleGasolineModel;
    }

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

    public void setActivityScope(String activityScope) {
        this.activityScope = activityScope;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getLeasePrice() {
        return leasePrice;
    }

    public void setLeasePrice(String leasePrice) {
        this.leasePrice = leasePrice;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public String getGtboxMineCarId() {
        return gtboxMineCarId;
    }

    public void setGtboxMineCarId(String gtboxMineCarId) {
        this.gtboxMineCarId = gtboxMineCarId;
    }

    public String getAuto_code() {
        return auto_code;
    }

    public void setAuto_code(String auto_code) {
        this.auto_code = auto_code;
    }

    public String getServicerMobileAccount() {
        return servicerMobileAccount;
    }

    public void setServicerMobileAccount(String servicerMobileAccount) {
        this.servicerMobileAccount = servicerMobileAccount;
    }

    public String getServicerName() {
        return servicerName;
    }

    public void setServicerName(String servicerName) {
        this.servicerName = servicerName;
    }

    public String getStewardServicerArea() {
        return stewardServicerArea;
    }

    public void setStewardServicerArea(String stewardServicerArea) {
        this.stewardServicerArea = stewardServicerArea;
    }

    public String getHolidaySetPrice() {
        return holidaySetPrice;
    }

    public void setHolidaySetPrice(String holidaySetPrice) {
        this.holidaySetPrice = holidaySetPrice;
    }

    public String getHolidaySetPriceUnit() {
        return holidaySetPriceUnit;
    }

    public void setHolidaySetPriceUnit(String holidaySetPriceUnit) {
        this.holidaySetPriceUnit = holidaySetPriceUnit;
    }

    @Override
    public String toString() {
        // Builds a one-line dump: String fields are single-quoted, while Integers, lists and the
        // two holiday fields are unquoted, and nulls print as null. Several fields are not
        // included: vehSaveState, isWarnInDzwl, isWarnOutDzwl, gasolineModelName, weekDiscount,
        // monthDiscount, platformGuaranteeFeeDetail and platformGuaranteeFee. The lists print
        // through their own toString, and the picture beans define none, so each entry shows
        // Object's default form.
        return "CarInfoData{" +
                "goloVehId='" + goloVehId + '\'' +
                ", vehId=" + vehId +
                ", vehDlId=" + vehDlId +
                ", shopId=" + shopId +
                ", vehOwnerId=" + vehOwnerId +
                ", vehNo='" + vehNo + '\'' +
                ", vehEngineNo='" + vehEngineNo + '\'' +
                ", vehFrameNo='" + vehFrameNo + '\'' +
                ", vehColor='" + vehColor + '\'' +
                ", vehResourceType='" + vehResourceType + '\'' +
                ", vehDeviceId='" + vehDeviceId + '\'' +
                ", vehSource='" + vehSource + '\'' +
                ", vehRentStatus='" + vehRentStatus + '\'' +
                ", vehMemo='" + vehMemo + '\'' +
                ", creditRequire='" + creditRequire + '\'' +
                ", drivingRequire='" + drivingRequire + '\'' +
                ", isShareFriendOnly='" + isShareFriendOnly + '\'' +
                ", pickupAddress='" + pickupAddress + '\'' +
                ", pickupLongitude='" + pickupLongitude + '\'' +
                ", pickupLatitude='" + pickupLatitude + '\'' +
                ", returnAddress='" + returnAddress + '\'' +
                ", returnLongitude='" + returnLongitude + '\'' +
                ", returnLatitude='" + returnLatitude + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", gaodeId=" + gaodeId +
                ", gaodeIdB='" + gaodeIdB + '\'' +
                ", pricePerMinute='" + pricePerMinute + '\'' +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", vehicleGearboxModel='" + vehicleGearboxModel + '\'' +
                ", vehicleSeatNum='" + vehicleSeatNum + '\'' +
                ", vehicleGasolineModel='" + vehicleGasolineModel + '\'' +
                ", vehicleModel='" + vehicleModel + '\'' +
                ", activityScope='" + activityScope + '\'' +
                ", priceType='" + priceType + '\'' +
                ", leasePrice='" + leasePrice + '\'' +
                ", vehPic='" + vehPic + '\'' +
                ", distance='" + distance + '\'' +
                ", currentLatitude='" + currentLatitude + '\'' +
                ", currentLongitude='" + currentLongitude + '\'' +
                ", strongInsurance='" + strongInsurance + '\'' +
                ", thirdInsurance='" + thirdInsurance + '\'' +
                ", deposit='" + deposit + '\'' +
                ", isOwnerAutoReceipt='" + isOwnerAutoReceipt + '\'' +
                ", insurance='" + insurance + '\'' +
                ", leaseHourPriceUnit='" + leaseHourPriceUnit+ '\''+
                ", userVehicleDistance='" + userVehicleDistance + '\''+
                ", leaseHourPrice='" + leaseHourPrice + '\'' +
                ", carDisplacement='" +carDisplacement +'\'' +
                ", snId='" +snId + '\'' +
                ", gtboxMineCarId='" +gtboxMineCarId + '\''+
                ", vehDeviceType='" + vehDeviceType+ '\'' +
                ", isControlSupport='" + isControlSupport+ '\'' +
                ", auto_code='" + auto_code+ '\'' +
                ", carProducingYear='" + carProducingYear+ '\'' +
                ", currentMileage='" + currentMileage+ '\'' +
                ", carGearboxType='" + carGearboxType+ '\'' +
                ", vehVerifyState='" + vehVerifyState+ '\'' +
                ", servicerName='" + servicerName+ '\'' +
                ", servicerMobileAccount='" + servicerMobileAccount+ '\'' +
                ", stewardServicerArea='" + stewardServicerArea+ '\'' +
                ", carIMG=" + carIMG +
                ", safeIMG=" + safeIMG +
                ", drivingIMG=" + drivingIMG +
                ", holidaySetPrice=" + holidaySetPrice +
                ", holidaySetPriceUnit=" + holidaySetPriceUnit +
                '}';
    }

    /**
     * Returns the stored list itself, or null if it was never set; iterating a null result throws
     * NullPointerException.
     */
    public List<CarIMGBean> getCarIMG() {
        return carIMG;
    }

    public void setCarIMG(List<CarIMGBean> carIMG) {
        this.carIMG = carIMG;
    }

    public List<SafeIMGBean> getSafeIMG() {
        return safeIMG;
    }

    public void setSafeIMG(List<SafeIMGBean> safeIMG) {
        this.safeIMG = safeIMG;
    }

    public List<DrivingIMGBean> getDrivingIMG() {
        return drivingIMG;
    }

    public void setDrivingIMG(List<DrivingIMGBean> drivingIMG) {
        this.drivingIMG = drivingIMG;
    }

    //车状态定义
    public enum CarStatu {

        //枚举车辆状态(数据库)
        CarStatu_UnKnown,
        // 车辆没有绑定服务器
        CarStatu_NotBind,
        // 车辆刚刚添加,等待管理员发布
        CarStatu_WaittingPubByAdmin,
        // 车辆已经添加,但是不想出租
        CarStatu_StopPub,

        // 车辆发布出去,车辆待租,可以出租
        CarStatu_ReadyToRent,
        // 车辆已经出租出去
        CarStatu_BeenRent,
        /**
         * These three pair with the SELL, REPAR and SUSPEND codes. CarStatu_NotBind has no code
         * and is never returned by getVehRentStatus.
         */
        CarStatu_SELL,
        CarStatu_REPAR,
        CarStatu_SUSPEND,
    }


    /**
     * A picture path plus an int sortNo that defaults to 0 when not set, so entries without an
     * explicit order all share position 0; nothing in this class sorts the lists.
     */
    public static class CarIMGBean implements Serializable {
        private String picPath;
        private int sortNo;

        public int getSortNo() {
            return sortNo;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }
    }

    /**
     * Same fields and defaults as CarIMGBean; because it is a distinct type, the compiler rejects
     * adding these entries to carIMG or drivingIMG.
     */
    public static class SafeIMGBean implements Serializable {
        private String picPath;
        private int sortNo;

        public int getSortNo() {
            return sortNo;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }
    }

    /**
     * Same fields and defaults as the other picture beans; the sortNo default of 0 applies here
     * too, and the compiler keeps these entries out of the other two lists.
     */
    public static class DrivingIMGBean implements Serializable {
        private String picPath;
        private int sortNo;

        public int getSortNo() {
            return sortNo;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }
    }
}
