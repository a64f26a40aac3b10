/*
 * Holds the header figures of a month's trip statistics, filled by FastJsonTools.parseObject in
 * TripRecordLogic when the request's type is "1".
 */
package com.renvenix.golo3.six.logic.trip;

/**
 * Every figure, including averages, totals and counts, is a String, so values keep the server's
 * formatting and must be parsed before any arithmetic. The setters are what a bean-style parser
 * uses to fill them.
 */
public class TripStatisticsHeader {
    private String bad_total;
    private String crusing_rang;
    private String mileage_count;
    private String oil_avg;
    private String oil_count;
    private String speed_avg;
    private String time_total;
    private String trip_count;

    public String getBad_total() {
        return bad_total;
    }

    public void setBad_total(String bad_total) {
        this.bad_total = bad_total;
    }

    public String getCrusing_rang() {
        return crusing_rang;
    }

    public void setCrusing_rang(String crusing_rang) {
        this.crusing_rang = crusing_rang;
    }

    public String getMileage_count() {
        return mileage_count;
    }

    public void setMileage_count(String mileage_count) {
        this.mileage_count = mileage_count;
    }

    public String getOil_avg() {
        return oil_avg;
    }

    public void setOil_avg(String oil_avg) {
        this.oil_avg = oil_avg;
    }

    public String getOil_count() {
        return oil_count;
    }

    public void setOil_count(String oil_count) {
        this.oil_count = oil_count;
    }

    public String getSpeed_avg() {
        return speed_avg;
    }

    public void setSpeed_avg(String speed_avg) {
        this.speed_avg = speed_avg;
    }

    public String getTime_total() {
        return time_total;
    }

    public void setTime_total(String time_total) {
        this.time_total = time_total;
    }

    public String getTrip_count() {
        return trip_count;
    }

    public void setTrip_count(String trip_count) {
        this.trip_count = trip_count;
    }

    /**
     * Lists all eight fields in quotes for logging; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "TripStatisticsHeader{" +
                "bad_total='" + bad_total + '\'' +
                ", crusing_rang='" + crusing_rang + '\'' +
                ", mileage_count='" + mileage_count + '\'' +
                ", oil_avg='" + oil_avg + '\'' +
                ", oil_count='" + oil_count + '\'' +
                ", speed_avg='" + speed_avg + '\'' +
                ", time_total='" + time_total + '\'' +
                ", trip_count='" + trip_count + '\'' +
                '}';
    }
}
