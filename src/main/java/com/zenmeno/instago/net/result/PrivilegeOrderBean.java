/*
 * Holds a fixed set of text values and one int, each read and written through its own getter and
 * setter pair with no checks or conversion, so every String field stays null until it is set.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 特权租车下单信息
 */
public class PrivilegeOrderBean implements Serializable {
    /**
     * Every field is a String or an int, both serializable, so the whole object can be serialized;
     * adding a field whose type is not Serializable would make serialization throw once that field
     * holds a value.
     */
    private String companyId;
    private String companyName;
    private String companyVehicleTypeId;
    private String shopId;
    private String shopName;
    private String name;
    private String gearBox;
    private String picUrl;
    /**
     * Amounts are kept exactly as the text that was set, with no parsing or rounding here, so any
     * arithmetic must parse them first and must handle null or non-numeric text.
     */
    private String price;
    private String serviceCharge;
    private String insurance;
    private String bjmp;
    private String deposit;
    /**
     * Unlike the String fields, this int reads 0 rather than null before its setter is called, so
     * a stored 0 cannot be told apart from a value that was never set.
     */
    private int depositStatus;
    /**
     * Times are stored as whatever text was set; nothing here checks their format.
     */
    private String startTime;
    private String endTime;
    private String scsmMileagePrice;
    private String smqcMileagePrice;

    /**
     * The accessors below read and write the fields directly, with no copying, trimming or
     * validation, so a null that is stored comes back as null.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyVehicleTypeId() {
        return companyVehicleTypeId;
    }

    public void setCompanyVehicleTypeId(String companyVehicleTypeId) {
        this.companyVehicleTypeId = companyVehicleTypeId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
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

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScsmMileagePrice() {
        return scsmMileagePrice;
    }

    public void setScsmMileagePrice(String scsmMileagePrice) {
        this.scsmMileagePrice = scsmMileagePrice;
    }

    public String getSmqcMileagePrice() {
        return smqcMileagePrice;
    }

    public void setSmqcMileagePrice(String smqcMileagePrice) {
        this.smqcMileagePrice = smqcMileagePrice;
    }
}
