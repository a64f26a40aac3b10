/*
 * Carries one cost report's fields as plain strings, copied in and out by setters and getters with
 * no parsing or totalling, and orders reports by a text key held in year. That key is built as a
 * side effect: setReport_year and setReport_month each append their value to it, so setting the
 * year and then the month, e.g. "2016" then "03", gives "201603". compareTo sorts on this key
 * alone, character by character, and setYear replaces it outright.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * 费用报表
 *
 */
public class ExpenseReportEntity implements Serializable,
        Comparable<ExpenseReportEntity> {
    /**
     * ID
     */
    private String id;
    /**
     * 用户ID
     */
    private String user_id;
    /**
     * 车辆ID
     */
    private String mine_car_id;
    /**
     * 账单年份
     */
    private String report_year;
    /**
     * 账单月份
     */
    private String report_month;
    /**
     * 加油费用
     */
    private String oil;
    /**
     * 路桥费用
     */
    private String road_bridge;
    /**
     * 停车费用
     */
    private String stop_car;
    /**
     * 维护费用
     */
    private String maintenance;
    /**
     * 年检费用
     */
    private String year_check;
    /**
     * 保险费用
     */
    private String insurance;
    /**
     * 费用率
     */
    private String rate;
    /**
     * 每月总费
     */
    private String cost_count;
    /**
     * 违章代办
     */
    private String traffic_violation_cost;

    /**
     * 维修费用
     */
    private String repare_money;

    /**
     * 用于排序
     */
    private String year;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public String getReport_year() {
        return report_year;
    }

    public void setReport_year(String report_year) {
        this.report_year = report_year;
        // Each call appends without resetting, so setting the year twice gives "20162016". The
        // null check makes the first append start from "" rather than from the text "null", while
        // a null argument itself appends "null".
        year = (year == null ? "" : year) + this.report_year;
    }

    public String getReport_month() {
        return report_month;
    }

    public void setReport_month(String report_month) {
        this.report_month = report_month;
        // Call order matters here. Set after the year, the month completes "201603". Set first, it
        // gives "032016", which sorts by month before year.
        year = (year == null ? "" : year) + this.report_month;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getRoad_bridge() {
        return road_bridge;
    }

    public void setRoad_bridge(String road_bridge) {
        this.road_bridge = road_bridge;
    }

    public String getStop_car() {
        return stop_car;
    }

    public void setStop_car(String stop_car) {
        this.stop_car = stop_car;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getYear_check() {
        return year_check;
    }

    public void setYear_check(String year_check) {
        this.year_check = year_check;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCost_count() {
        return cost_count;
    }

    public void setCost_count(String cost_count) {
        this.cost_count = cost_count;
    }

    public String getTraffic_violation_cost() {
        return traffic_violation_cost;
    }

    public void setTraffic_violation_cost(String traffic_violation_cost) {
        this.traffic_violation_cost = traffic_violation_cost;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        // Replaces the whole key, and any later year or month setter appends to this value.
        this.year = year;
    }

    @Override
    public int compareTo(ExpenseReportEntity another) {
        // Sorts ascending by key, so "201603" comes before "201612". Both keys must be non-null,
        // because compareTo is called on this key and String.compareTo throws on a null argument.
        return year.compareTo(another.getYear());
    }

    public String getRepare_money() {
        return repare_money;
    }

    public void setRepare_money(String repare_money) {
        this.repare_money = repare_money;
    }
}
