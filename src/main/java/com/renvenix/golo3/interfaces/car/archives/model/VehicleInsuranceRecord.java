/*
 * Holds one insurance entry of a car: insurance_type, insurance_no, the company name, id and
 * phone, insurance_date, insurance_money and a remark. It is linked to a car by mine_car_id and to
 * itself by id. Every field has a getter and a setter, so a caller can read a stored entry or fill
 * a new one. VehicleInsuranceAnnualTotalRecord holds two of these per year.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Vehicle insurance record as the server sends it: insurance_type, insurance_no, insurance_company, insurance_date, insurance_money, remark ....
 */
public class VehicleInsuranceRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String insurance_type;
    private String insurance_no;
    /**
     * The company is kept in three separate strings: insurance_company, insurance_company_id and
     * insurance_company_phone. Nothing ties them together, so setting one leaves the others
     * unchanged. A caller copying the id, name and phone of an InsuranceCompany must set all
     * three.
     */
    private String insurance_company;
    private String insurance_date;
    /**
     * Stays a string, so totals across records need parsing and null handling by the caller.
     */
    private String insurance_money;
    private String remark;
    private String mine_car_id;

    public String getInsurance_type() {
        return insurance_type;
    }

    public void setInsurance_type(String insurance_type) {
        this.insurance_type = insurance_type;
    }

    public String getInsurance_no() {
        return insurance_no;
    }

    public void setInsurance_no(String insurance_no) {
        this.insurance_no = insurance_no;
    }

    public String getInsurance_company() {
        return insurance_company;
    }

    public String getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }

    public String getInsurance_money() {
        return insurance_money;
    }

    public void setInsurance_money(String insurance_money) {
        this.insurance_money = insurance_money;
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

    private String insurance_company_id;
    private String insurance_company_phone;

    public void setInsurance_company_id(String insurance_company_id) {
        this.insurance_company_id = insurance_company_id;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    public void setInsurance_company_phone(String insurance_company_phone) {
        this.insurance_company_phone = insurance_company_phone;
    }

    /**
     * A record built in code has a null id until setId is called.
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

    public String getInsurance_company_id() {
        return insurance_company_id;
    }

    public String getInsurance_company_phone() {
        return insurance_company_phone;
    }
}
