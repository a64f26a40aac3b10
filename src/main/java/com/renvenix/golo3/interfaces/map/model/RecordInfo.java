/*
 * Holds the summary of one driving record: date, trip count and id, mileage, fuel used, drive and
 * idle time, average fuel and speed, fuel price, CO2, start and end times and points, departure
 * and destination, speed-event counts, and display and share URLs. Getters and setters store and
 * return values with no unit conversion or checks. Numbers come in mixed forms: doubles, ints,
 * longs, text, and avgSpeed as a boxed Double. A caller has to handle each field by its own type.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Record info as the server sends it: date, tripCount, mileResult, oilResult, drivetime, avgFuel ....
 */
public class RecordInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date;
    /**
     * Text rather than a number, although it is a count.
     */
    private String tripCount;
    /**
     * mileResult, oilResult and drivetime are doubles that start at 0.0, so an unset value reads
     * as zero.
     */
    private double mileResult;
    private double oilResult;
    private double drivetime;
    private double avgFuel;
    /**
     * startTime and endTime are longs; this class fixes no unit for them and derives nothing from
     * them.
     */
    private long startTime;
    private double fuelPrice;
    /**
     * An int that starts at 0 and has only a setter here.
     */
    private int cityNum;
    /**
     * CO2 is text, unlike the double fuel figures.
     */
    private String co2;
    private String tripId;
    private String departure;
    private String destination;
    private String remark;
    private String amount;
    /**
     * The only boxed number here. It stays null until setAvgSpeed runs, and unboxing a null from
     * getAvgSpeed into a double throws NullPointerException, unlike the primitive fields, which
     * default to 0.
     */
    private Double avgSpeed;
    private long endTime;
    /**
     * A text flag, not a boolean, so a hidden check must compare strings.
     */
    private String isHide;
    /**
     * The route is kept as a single string; this class does not split it into points.
     */
    private String routeGps;
    private String avgWaterTemp;
    private String avgVoltage;
    /**
     * varySpeed and overSpeed are int counts that default to 0.
     */
    private int varySpeed;
    private int overSpeed;
    private double idleTime;
    private String carNum;
    private String disPlayUrl;
    private String shareUrl;
    /**
     * fuelRank, amountId and avgRotateSpeed have setters but no getters.
     */
    private int fuelRank;
    private String amountId;
    private String avgRotateSpeed;
    /**
     * The four start and end coordinates are doubles with only setters, and they stay 0.0 until
     * set.
     */
    private double startPoint_Lat;
    private double startPoint_Long;
    private double endPoint_Lat;
    private double endPoint_Long;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTripCount() {
        return tripCount;
    }

    public void setTripCount(String tripCount) {
        this.tripCount = tripCount;
    }

    public double getMileResult() {
        return mileResult;
    }

    public void setMileResult(double mileResult) {
        this.mileResult = mileResult;
    }

    public double getOilResult() {
        return oilResult;
    }

    public void setOilResult(double oilResult) {
        this.oilResult = oilResult;
    }

    public double getDrivetime() {
        return drivetime;
    }

    public void setDrivetime(double drivetime) {
        this.drivetime = drivetime;
    }

    public double getAvgFuel() {
        return avgFuel;
    }

    public void setAvgFuel(double avgFuel) {
        this.avgFuel = avgFuel;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public double getFuelPrice() {
        return fuelPrice;
    }

    public void setFuelPrice(double fuelPrice) {
        this.fuelPrice = fuelPrice;
    }

    public void setCityNum(int cityNum) {
        this.cityNum = cityNum;
    }

    public String getCo2() {
        return co2;
    }

    public void setCo2(String co2) {
        this.co2 = co2;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Double getAvgSpeed() {
        return avgSpeed;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getRouteGps() {
        return routeGps;
    }

    public void setRouteGps(String routeGps) {
        this.routeGps = routeGps;
    }

    public String getAvgWaterTemp() {
        return avgWaterTemp;
    }

    public void setAvgWaterTemp(String avgWaterTemp) {
        this.avgWaterTemp = avgWaterTemp;
    }

    public String getAvgVoltage() {
        return avgVoltage;
    }

    public void setAvgVoltage(String avgVoltage) {
        this.avgVoltage = avgVoltage;
    }

    public int getVarySpeed() {
        return varySpeed;
    }

    public void setVarySpeed(int varySpeed) {
        this.varySpeed = varySpeed;
    }

    public int getOverSpeed() {
        return overSpeed;
    }

    public void setOverSpeed(int overSpeed) {
        this.overSpeed = overSpeed;
    }

    public double getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(double idleTime) {
        this.idleTime = idleTime;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getDisPlayUrl() {
        return disPlayUrl;
    }

    public void setDisPlayUrl(String disPlayUrl) {
        this.disPlayUrl = disPlayUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setFuelRank(int fuelRank) {
        this.fuelRank = fuelRank;
    }

    public void setAmountId(String amountId) {
        this.amountId = amountId;
    }

    public void setAvgRotateSpeed(String avgRotateSpeed) {
        this.avgRotateSpeed = avgRotateSpeed;
    }

    public void setStartPoint_Lat(double startPoint_Lat) {
        this.startPoint_Lat = startPoint_Lat;
    }

    public void setStartPoint_Long(double startPoint_Long) {
        this.startPoint_Long = startPoint_Long;
    }

    public void setEndPoint_Lat(double endPoint_Lat) {
        this.endPoint_Lat = endPoint_Lat;
    }

    public void setEndPoint_Long(double endPoint_Long) {
        this.endPoint_Long = endPoint_Long;
    }



    /**
     * Accepts null, which returns avgSpeed to its unset state.
     */
    public void setAvgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }
}
