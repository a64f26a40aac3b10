package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Not disturb time as the server sends it: isOn, fromTime, toTime.
 */
public class NotDisturbTime implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isOn;
    private String fromTime;
    private String toTime;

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

    /**
     * Whether the period is switched on (isOn is "YES").
     */
    public boolean isOn() {
        return "YES".equals(isOn);
    }

    /**
     * The period as shown in the list, e.g. "22:00-07:00".
     */
    public String showTime() {
        return (fromTime == null ? "" : fromTime) + "-" + (toTime == null ? "" : toTime);
    }



    public String getIsOn() {
        return isOn;
    }
}
