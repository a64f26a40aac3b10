/*
 * Gathers one year of a car's insurance: a compulsory and a commercial VehicleInsuranceRecord,
 * plus the year as a string.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Vehicle insurance annual total record as the server sends it: compulsoryInsuranceRecord, commercialInsuranceRecord, year.
 */
public class VehicleInsuranceAnnualTotalRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Either record may be null when that kind was never set for the year, so a caller must check
     * each one before reading it.
     */
    private VehicleInsuranceRecord compulsoryInsuranceRecord;
    private VehicleInsuranceRecord commercialInsuranceRecord;
    /**
     * A string, so sorting several of these by year compares text. Four-digit years still sort
     * right, but no numeric check is made.
     */
    private String year;

    public VehicleInsuranceRecord getCompulsoryInsuranceRecord() {
        return compulsoryInsuranceRecord;
    }

    public void setCompulsoryInsuranceRecord(VehicleInsuranceRecord compulsoryInsuranceRecord) {
        this.compulsoryInsuranceRecord = compulsoryInsuranceRecord;
    }

    public VehicleInsuranceRecord getCommercialInsuranceRecord() {
        return commercialInsuranceRecord;
    }

    public void setCommercialInsuranceRecord(VehicleInsuranceRecord commercialInsuranceRecord) {
        this.commercialInsuranceRecord = commercialInsuranceRecord;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }
}
