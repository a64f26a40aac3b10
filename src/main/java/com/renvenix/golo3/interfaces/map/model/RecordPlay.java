/*
 * Plain bean for one playback record: every value, speeds and time included, is kept as the
 * server's text with no parsing, and any field not set stays null.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Record play as the server sends it: carSpeedValue, time, name, waterValue, roateSpeedValue.
 */
public class RecordPlay implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Numbers arrive as strings, so a reader must parse them and handle null or non-numeric text
     * itself.
     */
    private String carSpeedValue;
    private String time;
    private String name;
    private String waterValue;
    private String roateSpeedValue;

    public String getCarSpeedValue() {
        return carSpeedValue;
    }

    public void setCarSpeedValue(String carSpeedValue) {
        this.carSpeedValue = carSpeedValue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWaterValue(String waterValue) {
        this.waterValue = waterValue;
    }

    public void setRoateSpeedValue(String roateSpeedValue) {
        this.roateSpeedValue = roateSpeedValue;
    }
}
