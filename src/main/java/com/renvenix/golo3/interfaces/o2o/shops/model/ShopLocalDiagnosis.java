/*
 * Plain holder for one diagnosis record: six string fields, each with an unchecked getter and
 * setter, all null until set.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

public class ShopLocalDiagnosis {
    
    private String cars;
    private String models;
    /**
     * The diagnosis time is kept as text; this class enforces no format.
     */
    private String diagnosisTime;
    private String carLogo;
    private String theme;
    private String thumb;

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

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
    
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
