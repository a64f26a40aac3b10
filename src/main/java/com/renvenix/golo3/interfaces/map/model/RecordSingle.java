package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * One sample of a recorded data type: its time and value.
 */
public class RecordSingle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private int value;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Time as the server's short record sends it (a number).
     */
    public void setTime(int time) {
        this.time = String.valueOf(time);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    private boolean finishFlag;

    public boolean isFinishFlag() {
        return finishFlag;
    }
}
