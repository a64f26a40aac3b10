/*
 * Holds one annual inspection entry of a car: current_check_date, next_check_date, check_unit,
 * check_money and a remark. It is linked to a car by mine_car_id, to a user by user_id and to
 * itself by id. Every field has a getter and a setter, so a caller can both read a stored entry
 * and build a new one.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Vehicle annual inspection as the server sends it: current_check_date, next_check_date, check_unit, check_money, remark, mine_car_id ....
 */
public class VehicleAnnualInspection implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Dates and money are strings. Nothing here checks their format or that next_check_date falls
     * after current_check_date, so such checks fall to callers.
     */
    private String current_check_date;
    private String next_check_date;
    private String check_unit;
    private String check_money;
    private String remark;
    private String mine_car_id;

    public String getCurrent_check_date() {
        return current_check_date;
    }

    public void setCurrent_check_date(String current_check_date) {
        this.current_check_date = current_check_date;
    }

    public String getNext_check_date() {
        return next_check_date;
    }

    public void setNext_check_date(String next_check_date) {
        this.next_check_date = next_check_date;
    }

    public String getCheck_unit() {
        return check_unit;
    }

    public void setCheck_unit(String check_unit) {
        this.check_unit = check_unit;
    }

    public String getCheck_money() {
        return check_money;
    }

    public void setCheck_money(String check_money) {
        this.check_money = check_money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * An entry built in code has a null id until setId is called.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
