/*
 * Carries one car report as plain strings. It holds identifiers (car_id, vin, serial_no, id,
 * checkId), descriptive fields such as theme, cars, models, model_year, displacement and
 * transmission, report content in fault_codes and data_flow, and examination_time, versionCode,
 * type, language and url. Each field starts out null and is stored exactly as set, with no parsing
 * or validation.
 */
package com.renvenix.golo3.interfaces.favorite.model.report;

import java.io.Serializable;

/**
 * Car report as the server sends it: car_id, theme, cars, models, model_year, displacement ....
 */
public class CarReport implements Serializable {

    /**
     * Fixed at 1; changing it stops earlier serialized copies from loading.
     */
    private static final long serialVersionUID = 1L;

    private String car_id;
    private String theme;
    private String cars;
    private String models;
    private String model_year;
    private String displacement;
    private String transmission;
    private String vin;
    /**
     * Fault codes and data flow are single strings; any structure inside them is left for the
     * caller to split.
     */
    private String fault_codes;
    private String data_flow;
    /**
     * Kept as text; nothing here parses it into a date.
     */
    private String examination_time;
    private String serial_no;
    /**
     * Held as a string, so ordering versions requires parsing by the caller.
     */
    private String versionCode;
    /**
     * type is a string here, while ReportItem keeps its type as an int, so moving a value between
     * them needs a parse.
     */
    private String type;
    private String language;
    /**
     * id, url and checkId are independent strings; nothing here ties one to another.
     */
    private String id;
    private String url;
    private String user_id;
    private String checkId;

    /**
     * All accessors are plain pass-throughs, and a null that is set stays null.
     */
    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getCars() {
        return cars;
    }

    public void setCars(String cars) {
        this.cars = cars;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getModel_year() {
        return model_year;
    }

    public void setModel_year(String model_year) {
        this.model_year = model_year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getFault_codes() {
        return fault_codes;
    }

    public void setFault_codes(String fault_codes) {
        this.fault_codes = fault_codes;
    }

    public String getData_flow() {
        return data_flow;
    }

    public void setData_flow(String data_flow) {
        this.data_flow = data_flow;
    }

    public String getExamination_time() {
        return examination_time;
    }

    public void setExamination_time(String examination_time) {
        this.examination_time = examination_time;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }
}
