/*
 * Serializable holder for one maintenance cycle entry: a child name and id plus the cycle's
 * mileage, time, time unit and the last service's mileage and date. All values are strings kept
 * exactly as set.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * Maintenance cycle child as the server sends it.
 */
public class MaintenanceCycleChild implements Serializable {

    /**
     * An explicit value keeps Java serialization from computing one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts null and no setter checks its input, so readers must allow for null.
     */
    private String mChildName;
    private String mChildId;

    public String getmChildName() {
        return mChildName;
    }

    public String getmChildId() {
        return mChildId;
    }

    public void setmChildName(String mChildName) {
        this.mChildName = mChildName;
    }

    public void setmChildId(String mChildId) {
        this.mChildId = mChildId;
    }

    /** 保养周期：里程、时间（time_unit 1 年 2 月）、上次保养里程和日期 */
    private String mileage;
    /**
     * Mileage, time and dates are stored as text; nothing in this class parses, converts or checks
     * them.
     */
    private String time;
    private String time_unit;
    private String last_mileage;
    private String last_date;

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime_unit() {
        return time_unit;
    }

    public void setTime_unit(String time_unit) {
        this.time_unit = time_unit;
    }

    public String getLast_mileage() {
        return last_mileage;
    }

    public void setLast_mileage(String last_mileage) {
        this.last_mileage = last_mileage;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }
}
