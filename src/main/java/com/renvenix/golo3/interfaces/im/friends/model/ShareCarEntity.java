/*
 * Holds the share settings for one car: nine int values (locus, report, trip, fault, burgle,
 * drive, safety, daily, position), the car id, sn and plate as text, and two integer lists, bounds
 * and week. Each field is read or written directly, with no range checks.
 */
package com.renvenix.golo3.interfaces.im.friends.model;

import java.util.List;
import java.io.Serializable;

/**
 * Share car entity as the server sends it: locus, report, trip, fault, burgle, drive ....
 */
public class ShareCarEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The nine int fields are primitives and default to 0, so a value that was never set cannot be
     * told apart from one set to 0.
     */
    private int locus;
    private int report;
    private int trip;
    private int fault;
    private int burgle;
    private int drive;
    private int safety;
    private int daily;
    private int position;
    private String car_id;
    private String sn;
    private String car_plate;
    /**
     * Null until set. The setter stores the caller's list as it is and the getter returns that
     * same list, so changing it from outside changes this entity; week works the same way.
     */
    private List<Integer> bounds;
    private List<Integer> week;

    public int getLocus() {
        return locus;
    }

    public void setLocus(int locus) {
        this.locus = locus;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getTrip() {
        return trip;
    }

    public void setTrip(int trip) {
        this.trip = trip;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }

    public int getBurgle() {
        return burgle;
    }

    public void setBurgle(int burgle) {
        this.burgle = burgle;
    }

    public int getDrive() {
        return drive;
    }

    public void setDrive(int drive) {
        this.drive = drive;
    }

    public int getSafety() {
        return safety;
    }

    public void setSafety(int safety) {
        this.safety = safety;
    }

    public int getDaily() {
        return daily;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
    }

    /**
     * Accepts null, and any list size; the length is not checked.
     */
    public void setBounds(List<Integer> bounds) {
        this.bounds = bounds;
    }

    public List<Integer> getWeek() {
        return week;
    }

    /**
     * The list is stored by reference, not copied.
     */
    public void setWeek(List<Integer> week) {
        this.week = week;
    }



    public String getCar_id() {
        return car_id;
    }

    public List<Integer> getBounds() {
        return bounds;
    }
}
