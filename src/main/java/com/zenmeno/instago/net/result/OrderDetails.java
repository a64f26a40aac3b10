package com.zenmeno.instago.net.result;

import java.util.List;
import com.zenmeno.instago.net.request.RenterFeesDatas;

import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderDetails implements Serializable {
    private String orderNo;
    private int status;
    private String vehId;
    private String vehNo;
    private String vehPic;
    private String vehDeviceId;
    private String vehicleBrand;
    private String vehicleModel;
    private String vehicleSeatNum;
    private String vehicleGasolineModel;
    private String vehicleGearboxModel;
    private String renterUserName;
    private String driverLicenseNo;
    private String mobileAccount;
    private String ownerUserName;
    private String ownerMobileAccount;
    private String isDesignatedSelect;
    private String isShareFriendOnly;
    private String creditRequire;
    private String drivingRequire;
    private String orderAutoCountDown;
    private String orderAutoTriggerDesc;
    private String orderBeginTime;
    private String orderZkydTime;
    private String orderZkydycBeginTime;
    private String orderZkydycEndTime;
    private String orderTimeLengthDesc;
    private String pickupAddress;
    private String pickupLatitude;
    private String pickupLongitude;
    private String orderCostDeposit;
    private String orderCostInsurance;
    private String orderCostLease;
    private String orderOwnerProfits;
    private String orderRealCost;
    private String unPayCount;
    private List<OrderPricesBean> orderPrices;
    private List<RenterFeesDatas> renterFees;
    private List<SubAccountData> stewardFees;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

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

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    public String getVehDeviceId() {
        return vehDeviceId;
    }

    public void setVehDeviceId(String vehDeviceId) {
        this.vehDeviceId = vehDeviceId;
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

    public String getVehicleGearboxModel() {
        return vehicleGearboxModel;
    }

    public void setVehicleGearboxModel(String vehicleGearboxModel) {
        this.vehicleGearboxModel = vehicleGearboxModel;
    }

    public String getRenterUserName() {
        return renterUserName;
    }

    public void setRenterUserName(String renterUserName) {
        this.renterUserName = renterUserName;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public String getOwnerMobileAccount() {
        return ownerMobileAccount;
    }

    public void setOwnerMobileAccount(String ownerMobileAccount) {
        this.ownerMobileAccount = ownerMobileAccount;
    }

    public String getIsDesignatedSelect() {
        return isDesignatedSelect;
    }

    public void setIsDesignatedSelect(String isDesignatedSelect) {
        this.isDesignatedSelect = isDesignatedSelect;
    }

    public String getIsShareFriendOnly() {
        return isShareFriendOnly;
    }

    public void setIsShareFriendOnly(String isShareFriendOnly) {
        this.isShareFriendOnly = isShareFriendOnly;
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

    public String getOrderAutoCountDown() {
        return orderAutoCountDown;
    }

    public void setOrderAutoCountDown(String orderAutoCountDown) {
        this.orderAutoCountDown = orderAutoCountDown;
    }

    public String getOrderAutoTriggerDesc() {
        return orderAutoTriggerDesc;
    }

    public void setOrderAutoTriggerDesc(String orderAutoTriggerDesc) {
        this.orderAutoTriggerDesc = orderAutoTriggerDesc;
    }

    public String getOrderBeginTime() {
        return orderBeginTime;
    }

    public void setOrderBeginTime(String orderBeginTime) {
        this.orderBeginTime = orderBeginTime;
    }

    public String getOrderZkydTime() {
        return orderZkydTime;
    }

    public void setOrderZkydTime(String orderZkydTime) {
        this.orderZkydTime = orderZkydTime;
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

    public String getOrderTimeLengthDesc() {
        return orderTimeLengthDesc;
    }

    public void setOrderTimeLengthDesc(String orderTimeLengthDesc) {
        this.orderTimeLengthDesc = orderTimeLengthDesc;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getOrderCostDeposit() {
        return orderCostDeposit;
    }

    public void setOrderCostDeposit(String orderCostDeposit) {
        this.orderCostDeposit = orderCostDeposit;
    }

    public String getOrderCostInsurance() {
        return orderCostInsurance;
    }

    public void setOrderCostInsurance(String orderCostInsurance) {
        this.orderCostInsurance = orderCostInsurance;
    }

    public String getOrderCostLease() {
        return orderCostLease;
    }

    public void setOrderCostLease(String orderCostLease) {
        this.orderCostLease = orderCostLease;
    }

    public String getOrderOwnerProfits() {
        return orderOwnerProfits;
    }

    public void setOrderOwnerProfits(String orderOwnerProfits) {
        this.orderOwnerProfits = orderOwnerProfits;
    }

    public String getOrderRealCost() {
        return orderRealCost;
    }

    public void setOrderRealCost(String orderRealCost) {
        this.orderRealCost = orderRealCost;
    }

    public String getUnPayCount() {
        return unPayCount;
    }

    public void setUnPayCount(String unPayCount) {
        this.unPayCount = unPayCount;
    }

    public List<OrderPricesBean> getOrderPrices() {
        return orderPrices;
    }

    public void setOrderPrices(List<OrderPricesBean> orderPrices) {
        this.orderPrices = orderPrices;
    }

    public List<RenterFeesDatas> getRenterFees() {
        return renterFees;
    }

    public void setRenterFees(List<RenterFeesDatas> renterFees) {
        this.renterFees = renterFees;
    }

    public List<SubAccountData> getStewardFees() {
        return stewardFees;
    }

    public void setStewardFees(List<SubAccountData> stewardFees) {
        this.stewardFees = stewardFees;
    }
}
