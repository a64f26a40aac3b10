/*
 * Groups cost records under one date string. Both fields have setters, so a caller can build a
 * group itself, for example by sorting records into per-date buckets.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Date cost group as the server sends it: records, date.
 */
public class DateCostGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; an empty list gives a dated group with no records.
     */
    private List<CostRecordEntity> records;
    private String date;

    public List<CostRecordEntity> getRecords() {
        return records;
    }

    public void setRecords(List<CostRecordEntity> records) {
        this.records = records;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
