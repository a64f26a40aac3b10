/*
 * Holds suggested daily-rent figures for a vehicle, plus rent price, ensure price, credit score
 * and driving score, all as strings with plain getters and setters. It implements neither
 * Serializable nor Parcelable and does not override toString, so logging it shows only the default
 * class name and hash.
 */
package com.zenmeno.instago.net.result;

public class VehicleAdvisePriceData {

    private String highDailyRents;
    private String minDailyRents;
    private String guideDailyRents;
    private String rentPrice;
    private String ensurePrice;
    /**
     * The scores are strings too, so comparing them needs parsing first. Compared as text, "9"
     * sorts after "10".
     */
    private String creditScore;
    private String drivingScore;

    public String getHighDailyRents() {
        return highDailyRents;
    }

    public void setHighDailyRents(String highDailyRents) {
        this.highDailyRents = highDailyRents;
    }

    public String getMinDailyRents() {
        return minDailyRents;
    }

    public void setMinDailyRents(String minDailyRents) {
        this.minDailyRents = minDailyRents;
    }

    public String getGuideDailyRents() {
        return guideDailyRents;
    }

    public void setGuideDailyRents(String guideDailyRents) {
        this.guideDailyRents = guideDailyRents;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getEnsurePrice() {
        return ensurePrice;
    }

    public void setEnsurePrice(String ensurePrice) {
        this.ensurePrice = ensurePrice;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getDrivingScore() {
        return drivingScore;
    }

    public void setDrivingScore(String drivingScore) {
        this.drivingScore = drivingScore;
    }
}
