/*
 * Holds one vehicle's price evaluation, with sale, original and daily-rent figures all kept as
 * strings. Being Serializable, standard Java serialization writes all six fields, and toString
 * prints them for logging.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

public class VehEvaluationResult implements Serializable {
    private String highDailyRents;
    private String salePrice;
    private String minDailyRents;
    private String guideDailyRents;
    private String vehId;
    private String originPrice;


    public String getHighDailyRents() {
        return highDailyRents;
    }

    public void setHighDailyRents(String highDailyRents) {
        this.highDailyRents = highDailyRents;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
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

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Lists the six fields in declaration order, each wrapped in single quotes. A null field
     * prints as the text null, for example salePrice='null', so the output cannot distinguish a
     * null from the string "null".
     */
    @Override
    public String toString() {
        return "VehEvaluationResult{" +
                "highDailyRents='" + highDailyRents + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", minDailyRents='" + minDailyRents + '\'' +
                ", guideDailyRents='" + guideDailyRents + '\'' +
                ", vehId='" + vehId + '\'' +
                ", originPrice='" + originPrice + '\'' +
                '}';
    }
}
