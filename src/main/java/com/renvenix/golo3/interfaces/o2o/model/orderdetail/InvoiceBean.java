/*
 * Holds one invoice's details as plain text fields, each with a getter and setter, so an order
 * screen can read or fill them; the bean keeps no rules between fields, and any field left unset
 * reads as null.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import java.io.Serializable;

/**
 * Invoice bean as the server sends it: type, title, taxpayer_id, reg_addr, reg_phone, bank_name ....
 */
public class InvoiceBean implements Serializable {

    /**
     * Fixed at 1 so Java serialization accepts streams written with the same value; changing it
     * makes older serialized copies fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as raw text with no value check here, so callers compare it against the server's codes
     * themselves.
     */
    private String type;
    private String title;
    private String taxpayer_id;
    private String reg_addr;
    private String reg_phone;
    private String bank_name;
    private String bank_no;
    /**
     * name, phone and addr are separate from reg_addr and reg_phone; the bean never copies one
     * pair into the other.
     */
    private String name;
    private String phone;
    private String addr;
    private String companyName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxpayer_id() {
        return taxpayer_id;
    }

    public void setTaxpayer_id(String taxpayer_id) {
        this.taxpayer_id = taxpayer_id;
    }

    public String getReg_addr() {
        return reg_addr;
    }

    public void setReg_addr(String reg_addr) {
        this.reg_addr = reg_addr;
    }

    public String getReg_phone() {
        return reg_phone;
    }

    public void setReg_phone(String reg_phone) {
        this.reg_phone = reg_phone;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
