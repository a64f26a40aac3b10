/*
 * Holds one vehicle record as plain fields with getters and setters, covering identity, owner,
 * specs, pricing, insurance, pickup and return points, audit text and three lists of picture
 * entries. Most values, including numbers, coordinates and prices, are kept as strings or boxed
 * Integers exactly as set, so any parsing or null checks fall to the caller. The one derived
 * accessor is getVehRentStatus, which turns the stored status text into a CarStatu constant on
 * each call, while toString prints the raw text. Instances share no state, and no call order is
 * needed beyond setting a field before reading it.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so an instance serializes only if each
 * value it holds does; Strings, Integers and the three nested picture classes all implement
 * Serializable, and the lists set into carIMG, safeIMG and drivingIMG must be of a serializable
 * List type too.
 */
public class CarInfoData implements Serializable {

    /**
     * Mileage, year, gearbox type and displacement are stored as text with no format check, so a
     * caller that needs a number has to parse it and handle null or non-numeric values itself.
     */
    private String currentMileage;
    private String carProducingYear;
    private String carGearboxType;
    private String carDisplacement;
    /**
     * goloVehId is a String here, while vehId further down is an Integer; the two are separate
     * fields and nothing in this class keeps them consistent.
     */
    private String goloVehId;
    /**
     * leaseHourPrice and leaseHourPriceUnit are independent strings; no method joins them, so code
     * that shows an hourly price has to read both.
     */
    private String leaseHourPrice;
    private String userVehicleDistance;
    private String leaseHourPriceUnit;

    /**
     * Fields in this class are often declared after the accessors that use them; Java resolves
     * fields across the whole class body, so moving a declaration up or down changes nothing at
     * run time.
     */
    public String getPlatformGuaranteeFeeDetail() {
        return platformGuaranteeFeeDetail;
    }

    public void setPlatformGuaranteeFeeDetail(String platformGuaranteeFeeDetail) {
        this.platformGuaranteeFeeDetail = platformGuaranteeFeeDetail;
    }

    /**
     * platformGuaranteeFee and platformGuaranteeFeeDetail are not part of toString, so their
     * values do not show up in logged output.
     */
    private String platformGuaranteeFeeDetail;

    public String getPlatformGuaranteeFee() {
        return platformGuaranteeFee;
    }

    public void setPlatformGuaranteeFee(String platformGuaranteeFee) {
        this.platformGuaranteeFee = platformGuaranteeFee;
    }

    private String platformGuaranteeFee;

    /**
     * vehSaveState and vehVerifyState are returned as raw text with no enum mapping, unlike
     * vehRentStatus; only vehVerifyState is printed by toString.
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

    private String vehSaveState;

    private String vehVerifyState;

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

    /**
     * isControlSupport and vehDeviceType have their fields declared near the end of the class,
     * next to snId; no normalisation is applied to either, so a caller checking for "Y" must match
     * the case and spacing exactly.
     */
    public String getIsControlSupport() {
        return isControlSupport;
    }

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

    public String getLeaseHourPrice() {
        return leaseHourPrice;
    }

    public void setLeaseHourPrice(String leaseHourPrice) {
        this.leaseHourPrice = leaseHourPrice;
    }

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

    /**
     * insurance, strongInsurance and thirdInsurance are three separate text fields; this class
     * does not sum or relate them.
     */
    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    private String insurance;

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

    /**
     * deposit is text, so an amount such as "500.00" must be parsed by the caller, and the field
     * is null if never set.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getIsOwnerAutoReceipt() {
        return isOwnerAutoReceipt;
    }

    public void setIsOwnerAutoReceipt(String isOwnerAutoReceipt) {
        this.isOwnerAutoReceipt = isOwnerAutoReceipt;
    }

    private String strongInsurance;
    private String thirdInsurance;
    private String deposit;
    private String isOwnerAutoReceipt;
    private String distance;//距离,单位:KM
    private String vehPic;  //主图

    /**
     * Returns distance exactly as stored, without unit conversion or rounding; userVehicleDistance
     * is a separate field and is not derived from it.
     */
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

    /**
     * vehId, vehDlId, shopId, vehOwnerId and gaodeId are boxed Integers, so they are null when
     * never set; unboxing one into an int, as in int id = data.getVehId(), then throws
     * NullPointerException.
     */
    private Integer vehId;  //车辆ID
    private Integer vehDlId;//设备ID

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

    private Integer shopId;

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * 车辆所属用户ID
     */
    private Integer vehOwnerId;
    /**
     * 车牌号
     */
    private String vehNo;
    /**
     * 发动机号
     */
    private String vehEngineNo;
    /**
     * 车架号
     */
    private String vehFrameNo;
    /**
     * 车身颜色
     */
    private String vehColor;
    /**
     * 车辆资源类型
     */
    private String vehResourceType;
    /**
     * 设备ID即Golo-BoxID
     */
    private String vehDeviceId;
    /**
     * 来源小于不同渠道
     */
    private String vehSource;
    /**
     * 车辆状态
     */

    private String vehRentStatus;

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
     * The vehicle* descriptive fields, including vehicleSeatNum, are plain text; a seat count of 5
     * arrives as "5" and must be parsed before any arithmetic.
     */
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

    private String vehicleBrand;
    private String vehicleGearboxModel;
    private String vehicleSeatNum;
    private String vehicleGasolineModel;
    private String vehicleModel;

    /**
     * Enum constants get ordinals in declaration order, starting at CarStatu_UnKnown as 0, so
     * inserting a new constant shifts the ordinal of every later one; code that stores ordinals
     * instead of names would then read the wrong status.
     */
    public enum CarStatu {
        CarStatu_UnKnown,//未知状态
        CarStatu_NotBind,//未绑定，尚未提交车
        CarStatu_WaittingPubByAdmin,//待审核 UNPUB  租赁待发布
        CarStatu_StopPub,//已下架   STOPPUB   租赁已下架
        CarStatu_ReadyToRent,//待租赁（可租）READY   租赁待出租
        CarStatu_BeenRent,//已出租（已被租赁）RENT   租赁已出租
        CarStatu_SELL,//出售中     SELL    出售中
        CarStatu_REPAR,//维修中  REPAR  维修中
        CarStatu_SUSPEND,//暂停   SUSPEND  暂停服务

    }

    /**
     * Converts the stored text on every call by testing it against seven codes in turn with
     * case-sensitive equals, returning CarStatu_UnKnown when none match or the text is null. For
     * "READY" the UNPUB and STOPPUB tests fail and the third succeeds, giving
     * CarStatu_ReadyToRent; "ready" or " READY" match nothing and give CarStatu_UnKnown. No input
     * maps to CarStatu_NotBind, and a new status code needs both a constant and a branch here.
     */
    public CarStatu getVehRentStatus() {
        return vehRentStatus != null && vehRentStatus.equals("UNPUB") ? CarStatu.CarStatu_WaittingPubByAdmin :
                vehRentStatus != null && vehRentStatus.equals("STOPPUB") ? CarStatu.CarStatu_StopPub :
                        vehRentStatus != null && vehRentStatus.equals("READY") ? CarStatu.CarStatu_ReadyToRent :
                                vehRentStatus != null && vehRentStatus.equals("RENT") ? CarStatu.CarStatu_BeenRent :
                                        vehRentStatus != null && vehRentStatus.equals("SELL") ? CarStatu.CarStatu_SELL :
                                                vehRentStatus != null && vehRentStatus.equals("REPAR") ? CarStatu.CarStatu_REPAR :
                                                        vehRentStatus != null && vehRentStatus.equals("SUSPEND") ? CarStatu.CarStatu_SUSPEND : CarStatu.CarStatu_UnKnown;
    }

    /**
     * Stores the raw status text without checking it; the getter does the mapping, so an
     * unrecognised value is kept here and only reads back as CarStatu_UnKnown, while toString
     * still prints the original text.
     */
    public void setVehRentStatus(String vehRentStatus) {
        this.vehRentStatus = vehRentStatus;
    }

    /**
     * 车辆信息备注
     */
    private String vehMemo;
    /**
     * 信用分要求
     */
    private String creditRequire;
    /**
     * 驾龄要求
     */
    private String drivingRequire;
    /**
     * 车辆是否好友可用，1:是，0:否
     */
    private String isShareFriendOnly;
    /**
     * 上车地点
     */
    private String pickupAddress;
    /**
     * 上车点经度
     */
    private String pickupLongitude;
    /**
     * 上车点纬度
     */
    private String pickupLatitude;
    /**
     * 还车地点
     */
    private String returnAddress;
    /**
     * 还车点经度
     */
    private String returnLongitude;
    /**
     * 还车点纬度
     */
    private String returnLatitude;
    /**
     * 更新人
     */
    private String updateUser;
    /**
     * 最后更新时间
     */
    private String updateTime;
    /**
     * 创建人
     */
    private String createUser;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 车辆信息
     */
    private String userRemark;
    /**
     * 车辆地图ID
     */
    private Integer gaodeId;
    /**
     * gaodeIDb
     */
    private String gaodeIdB;
    /**
     * 每分钟多少钱
     */
    private String pricePerMinute;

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
     * isShareFriendOnly holds the flag as the strings "1" or "0", not a boolean, so a check must
     * use equals on the text; any other value, including null, matches neither.
     */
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

    /**
     * Pickup, return and current coordinates are all strings, so distance or map work needs
     * parsing first; a null or empty value cannot be parsed as a number.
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

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * updateTime and createTime are kept as text in whatever format was set; nothing here parses
     * or compares them as dates.
     */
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

    /**
     * gaodeId is an Integer while gaodeIdB is a String; the two are stored independently and
     * neither is derived from the other.
     */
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

    /**
     * pricePerMinute, leasePrice and leaseHourPrice are separate price strings; this class does
     * not convert between per-minute and hourly values, and priceType is only stored, not used to
     * pick among them.
     */
    public String getPricePerMinute() {
        return pricePerMinute;
    }

    public void setPricePerMinute(String pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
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

    private String activityScope;
    private String priceType;
    private String leasePrice;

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

    private String currentLatitude;
    private String currentLongitude;


    /**
     * snId, gtboxMineCarId and auto_code are stored as given, with no format check.
     */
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

    private String snId;
    private String gtboxMineCarId;
    private String vehDeviceType;//车辆设备类型 02:得服，03:语音
    private String isControlSupport;//是否开车门 Y-有此功能 N-无此功能
    private String auto_code; //车身代码

    /**
     * Builds a debug string by concatenation; a null field prints as the word null, so vehId 12
     * with no plate gives vehId=12 followed by vehNo='null'. The status prints as the raw text,
     * not the CarStatu constant.
     */
    @Override
    public String toString() {
        // Each field is named explicitly, so a new field appears here only if added by hand; the
        // three picture lists print through the List's own toString, and since the nested beans do
        // not override toString each entry shows as class name and hash code.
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
                ", leaseHourPriceUnit='" + leaseHourPriceUnit + '\'' +
                ", userVehicleDistance='" + userVehicleDistance + '\'' +
                ", leaseHourPrice='" + leaseHourPrice + '\'' +
                ", carDisplacement='" + carDisplacement + '\'' +
                ", snId='" + snId + '\'' +
                ", gtboxMineCarId='" + gtboxMineCarId + '\'' +
                ", vehDeviceType='" + vehDeviceType + '\'' +
                ", isControlSupport='" + isControlSupport + '\'' +
                ", auto_code='" + auto_code + '\'' +
                ", carProducingYear='" + carProducingYear + '\'' +
                ", currentMileage='" + currentMileage + '\'' +
                ", carGearboxType='" + carGearboxType + '\'' +
                ", vehVerifyState='" + vehVerifyState + '\'' +
                ", carIMG=" + carIMG +
                ", safeIMG=" + safeIMG +
                ", drivingIMG=" + drivingIMG +
                '}';
    }

    /**
     * 车辆图片
     */
    public List<CarIMGBean> getCarIMG() {
        // Returns the stored list itself, not a copy, so a caller that adds or removes entries
        // changes this object; it is null until a list is set.
        return carIMG;
    }

    /**
     * Keeps the given reference as is; later changes to that list through the caller's reference
     * are visible here, and passing null clears it.
     */
    public void setCarIMG(List<CarIMGBean> carIMG) {
        this.carIMG = carIMG;
    }

    private List<CarIMGBean> carIMG;

    /**
     * safeIMG and drivingIMG follow the same rule: the getter returns the held list and the setter
     * stores the passed reference.
     */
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

    /**
     * 保险证
     */
    private List<SafeIMGBean> safeIMG;
    /**
     * 行驶证
     */
    private List<DrivingIMGBean> drivingIMG;

    /**
     * One picture entry: sortNo is a primitive int, so it reads 0 when never set, and nothing in
     * this class sorts the list by it; callers wanting display order must sort themselves.
     */
    public static class CarIMGBean implements Serializable {

        private int sortNo;
        private String picPath;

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
     * Same two fields as CarIMGBean but a distinct type, so a List<CarIMGBean> cannot be passed to
     * setSafeIMG without copying each entry across.
     */
    public static class SafeIMGBean implements Serializable {

        private int sortNo;
        private String picPath;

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
     * Third copy of the sortNo and picPath shape, typed for the drivingIMG list; it must stay
     * Serializable for CarInfoData to serialize with that list filled.
     */
    public static class DrivingIMGBean implements Serializable {

        private int sortNo;
        private String picPath;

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
