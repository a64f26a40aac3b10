package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * TODO
 */
public class NotDisturbTime implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isOn;
    private String fromTime;
    private String toTime;
    private boolean on;

    public void setIsOn(String isOn) {
        this.isOn = isOn;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public boolean isOn() {
        return on;
    }
}
