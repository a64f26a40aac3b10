/*
 * Holds a vehicle's descriptive data as twelve strings, including picture path, brand, plate and
 * frame numbers, model, gearbox, year and seat count. The only constructor takes all twelve values
 * at once, and setters can replace any of them later. The class is Serializable, and toString
 * prints every field for logging.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * Standard Java deserialization restores these fields without running the constructor below. It
 * only needs a no-argument constructor on the first non-serializable superclass, which here is
 * Object.
 */
public class VehicleInfoBySpread implements Serializable {
    private String picPath;
    private String priceUnit;
    private String vehicleBrand;
    private String vehNo;
    private String vehDistince;
    private String goloVehId;
    private String vehicleModel;
    private String vehId;
    private String vehicleGearboxModel;
    private String carProducingYear;
    private String vehFrameNo;
    private String vehicleSeatNum;

    /**
     * All twelve parameters are strings, so the compiler cannot catch two arguments passed in the
     * wrong order. Callers must follow this exact sequence, which matches the field order. With no
     * no-argument constructor, every caller must supply all values, passing null for unknown ones.
     */
    public VehicleInfoBySpread(String picPath, String priceUnit, String vehicleBrand, String vehNo, String vehDistince, String goloVehId, String vehicleModel, String vehId, String vehicleGearboxModel, String carProducingYear, String vehFrameNo, String vehicleSeatNum) {
        this.picPath = picPath;
        this.priceUnit = priceUnit;
        this.vehicleBrand = vehicleBrand;
        this.vehNo = vehNo;
        this.vehDistince = vehDistince;
        this.goloVehId = goloVehId;
        this.vehicleModel = vehicleModel;
        this.vehId = vehId;
        this.vehicleGearboxModel = vehicleGearboxModel;
        this.carProducingYear = carProducingYear;
        this.vehFrameNo = vehFrameNo;
        this.vehicleSeatNum = vehicleSeatNum;
    }

    public String getVehicleSeatNum() {
        return vehicleSeatNum;
    }

    public void setVehicleSeatNum(String vehicleSeatNum) {
        this.vehicleSeatNum = vehicleSeatNum;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehDistince() {
        return vehDistince;
    }

    public void setVehDistince(String vehDistince) {
        this.vehDistince = vehDistince;
    }

    /**
     * Kept separate from vehId. The class never relates the two ids, so keeping them consistent is
     * up to the caller.
     */
    public String getGoloVehId() {
        return goloVehId;
    }

    public void setGoloVehId(String goloVehId) {
        this.goloVehId = goloVehId;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getVehicleGearboxModel() {
        return vehicleGearboxModel;
    }

    public void setVehicleGearboxModel(String vehicleGearboxModel) {
        this.vehicleGearboxModel = vehicleGearboxModel;
    }

    public String getCarProducingYear() {
        return carProducingYear;
    }

    public void setCarProducingYear(String carProducingYear) {
        this.carProducingYear = carProducingYear;
    }

    public String getVehFrameNo() {
        return vehFrameNo;
    }

    public void setVehFrameNo(String vehFrameNo) {
        this.vehFrameNo = vehFrameNo;
    }

    /**
     * Prints the fields in constructor order, each in single quotes, so a null prints as 'null'.
     * For example, a missing vehFrameNo shows as vehFrameNo='null'.
     */
    @Override
    public String toString() {
        return "VehicleInfoBySpread{" +
                "picPath='" + picPath + '\'' +
                ", priceUnit='" + priceUnit + '\'' +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", vehNo='" + vehNo + '\'' +
                ", vehDistince='" + vehDistince + '\'' +
                ", goloVehId='" + goloVehId + '\'' +
                ", vehicleModel='" + vehicleModel + '\'' +
                ", vehId='" + vehId + '\'' +
                ", vehicleGearboxModel='" + vehicleGearboxModel + '\'' +
                ", carProducingYear='" + carProducingYear + '\'' +
                ", vehFrameNo='" + vehFrameNo + '\'' +
                ", vehicleSeatNum='" + vehicleSeatNum + '\'' +
                '}';
    }
}
