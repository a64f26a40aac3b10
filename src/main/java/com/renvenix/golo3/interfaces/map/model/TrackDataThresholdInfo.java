/*
 * Plain bean of limits for dashboard readings, each set and read as text with no parsing or
 * comparison; a limit that was never set reads as null.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Track data threshold info as the server sends it: maxSpeed, maxTemperature, minVoltage, maxVoltage, remainOil, remainOilPercent ....
 */
public class TrackDataThresholdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Limits are strings, so any code comparing a reading against them must parse both sides and
     * decide what a null or non-numeric limit means.
     */
    private String maxSpeed;
    private String maxTemperature;
    private String minVoltage;
    private String maxVoltage;
    /**
     * remainOil and remainOilPercent here are limits and are separate from the TrackData readings
     * of the same names.
     */
    private String remainOil;
    private String remainOilPercent;
    private String oilLife;

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    public String getMaxVoltage() {
        return maxVoltage;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public String getRemainOil() {
        return remainOil;
    }

    public void setRemainOil(String remainOil) {
        this.remainOil = remainOil;
    }

    public String getRemainOilPercent() {
        return remainOilPercent;
    }

    public void setRemainOilPercent(String remainOilPercent) {
        this.remainOilPercent = remainOilPercent;
    }

    public String getOilLife() {
        return oilLife;
    }

    public void setOilLife(String oilLife) {
        this.oilLife = oilLife;
    }
}
