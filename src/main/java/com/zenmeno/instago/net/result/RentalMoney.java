/*
 * Holds eight values, seven Strings and the int rentType, each behind a plain getter and setter
 * that store and return it unchanged; unset Strings are null and rentType is 0.
 */
package com.zenmeno.instago.net.result;

public class RentalMoney {

    /**
     * Amounts here are kept as text, so this class does no rounding or formatting; a caller
     * adding, say, "12.50" and "3" must parse each one and handle null or non-numeric text itself.
     */
    private String rent;
    private String timeRentMoney;
    /**
     * Any int is accepted, and no range is enforced here.
     */
    private int rentType;
    private String bjmp;
    private String insurance;
    private String serviceCharge;
    private String mileageMoney;
    private String deposit;

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getTimeRentMoney() {
        return timeRentMoney;
    }

    public void setTimeRentMoney(String timeRentMoney) {
        this.timeRentMoney = timeRentMoney;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public String getBjmp() {
        return bjmp;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }
}
