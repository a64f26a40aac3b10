/*
 * Holds seventeen private fields, each read and overwritten through its own getter and setter with
 * no check or conversion. No field is tied to another, so callers may set any subset in any order.
 * A field never set keeps the Java default: null for the String and Object fields, 0 for the int
 * and long ones, and 0.0 for the double ones.
 */
package com.zenmeno.instago.net.result;

public class PhoneData {

    private String companyName;
    private int id;
    /**
     * A double, so sums read from here carry binary rounding: for example, 0.1 plus 0.2 comes out
     * as 0.30000000000000004, so round or format before showing a total.
     */
    private double bond;
    private String customerMobile;
    /**
     * Typed Object, so the getter returns whatever was stored, and a caller must check its runtime
     * type before casting; the same holds for contractUrl and createUser.
     */
    private Object logoFileId;
    /**
     * An int rather than a boolean: the setter accepts any int, so whatever particular numbers
     * mean is decided by the code that reads it, as with longRentSupportManyVehicle and
     * isRegistGive.
     */
    private int hourSupportManyVehicle;
    private int longRentSupportManyVehicle;
    private Object contractUrl;
    private String callMobile;
    private String regMobile;
    private double newUserPrice;
    private double oldUserPrice;
    private int isRegistGive;
    private String updateUser;
    /**
     * A long, so it holds values beyond the int limit of about 2.1 billion; nothing here converts
     * it or fixes a unit for it, and createTime is the same.
     */
    private long updateTime;
    private Object createUser;
    private long createTime;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getBond() {
        return bond;
    }

    public void setBond(double bond) {
        this.bond = bond;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public Object getLogoFileId() {
        return logoFileId;
    }

    public void setLogoFileId(Object logoFileId) {
        this.logoFileId = logoFileId;
    }

    public int getHourSupportManyVehicle() {
        return hourSupportManyVehicle;
    }

    public void setHourSupportManyVehicle(int hourSupportManyVehicle) {
        this.hourSupportManyVehicle = hourSupportManyVehicle;
    }

    public int getLongRentSupportManyVehicle() {
        return longRentSupportManyVehicle;
    }

    public void setLongRentSupportManyVehicle(int longRentSupportManyVehicle) {
        this.longRentSupportManyVehicle = longRentSupportManyVehicle;
    }

    public Object getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(Object contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getCallMobile() {
        return callMobile;
    }

    public void setCallMobile(String callMobile) {
        this.callMobile = callMobile;
    }

    public String getRegMobile() {
        return regMobile;
    }

    public void setRegMobile(String regMobile) {
        this.regMobile = regMobile;
    }

    public double getNewUserPrice() {
        return newUserPrice;
    }

    public void setNewUserPrice(double newUserPrice) {
        this.newUserPrice = newUserPrice;
    }

    public double getOldUserPrice() {
        return oldUserPrice;
    }

    public void setOldUserPrice(double oldUserPrice) {
        this.oldUserPrice = oldUserPrice;
    }

    public int getIsRegistGive() {
        return isRegistGive;
    }

    public void setIsRegistGive(int isRegistGive) {
        this.isRegistGive = isRegistGive;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
