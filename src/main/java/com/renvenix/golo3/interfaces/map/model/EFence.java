/*
 * A geofence record: a rectangle given by minimum and maximum latitude and longitude, a center
 * point, on and SMS settings, and naming and grouping fields. The class only stores values and
 * checks none of them.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * E fence as the server sends it: name, serial_no, bounds_id, if_on, if_sms, min_latitude ....
 */
public class EFence implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String serial_no;
    private String bounds_id;
    /**
     * if_on is an int while if_sms is a String, so the two settings are stored and compared
     * differently.
     */
    private int if_on;
    private String if_sms;
    /**
     * These four doubles give the rectangle's corners, defaulting to 0.0. Nothing enforces min
     * below max.
     */
    private double min_latitude;
    private double min_longitude;
    private double max_latitude;
    private double max_longitude;
    /**
     * isCheck is public with no accessor, while check is private with only a setter. They are
     * separate fields, so setting one leaves the other unchanged.
     */
    public boolean isCheck;
    private boolean check;
    private String describe;
    private String group_id;
    /**
     * The center has setters but no getters here, and it is not derived from the corner values.
     */
    private double center_latitude;
    private double center_longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getBounds_id() {
        return bounds_id;
    }

    public void setBounds_id(String bounds_id) {
        this.bounds_id = bounds_id;
    }

    public int getIf_on() {
        return if_on;
    }

    public void setIf_on(int if_on) {
        this.if_on = if_on;
    }

    public String getIf_sms() {
        return if_sms;
    }

    public void setIf_sms(String if_sms) {
        this.if_sms = if_sms;
    }

    public double getMin_latitude() {
        return min_latitude;
    }

    public void setMin_latitude(double min_latitude) {
        this.min_latitude = min_latitude;
    }

    public double getMin_longitude() {
        return min_longitude;
    }

    public void setMin_longitude(double min_longitude) {
        this.min_longitude = min_longitude;
    }

    public double getMax_latitude() {
        return max_latitude;
    }

    public void setMax_latitude(double max_latitude) {
        this.max_latitude = max_latitude;
    }

    public double getMax_longitude() {
        return max_longitude;
    }

    public void setMax_longitude(double max_longitude) {
        this.max_longitude = max_longitude;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setCenter_latitude(double center_latitude) {
        this.center_latitude = center_latitude;
    }

    public void setCenter_longitude(double center_longitude) {
        this.center_longitude = center_longitude;
    }
}
