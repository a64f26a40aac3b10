/*
 * Read-only carrier of one violation record for a car: id, violation_date, violation_area,
 * violation_action, violation_money, violation_score, car_num, violation_number and type. All nine
 * are strings with no setters, so a caller that needs money or score as numbers must parse them
 * and handle null.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Illeage record as the server sends it: id, violation_date, violation_area, violation_action, violation_money, violation_score.
 */
public class IlleageRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No equals or hashCode is defined, so two records with the same id are still distinct objects
     * in a set or list search.
     */
    private String id;
    private String violation_date;
    private String violation_area;
    private String violation_action;
    private String violation_money;
    private String violation_score;

    public String getId() {
        return id;
    }

    public String getViolation_date() {
        return violation_date;
    }

    public String getViolation_area() {
        return violation_area;
    }

    public String getViolation_action() {
        return violation_action;
    }

    public String getViolation_money() {
        return violation_money;
    }

    public String getViolation_score() {
        return violation_score;
    }

    private String car_num;
    private String violation_number;
    private String type;

    public String getCar_num() {
        return car_num;
    }

    public String getViolation_number() {
        return violation_number;
    }

    public String getType() {
        return type;
    }
}
