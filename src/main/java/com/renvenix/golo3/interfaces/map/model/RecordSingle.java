/*
 * Whole-number bean: both values are ints, so fractional or out-of-range server values cannot be
 * held, and unset fields read as 0.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * One sample of a recorded data type: its time and value.
 */
public class RecordSingle implements Serializable {

    private static final long serialVersionUID = 1L;

    private int time;
    private int value;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * finishFlag starts false; the class offers only a reader for it.
     */
    private boolean finishFlag;

    public boolean isFinishFlag() {
        return finishFlag;
    }
}
