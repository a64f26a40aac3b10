/*
 * Holds a diagnosis reply's endFlag, conditionId and value. OneKeyDiagData wraps one of these.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * One key diag as the server sends it: endFlag, conditionId, value.
 */
public class OneKeyDiag implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int, so an absent endFlag reads as 0; the meaning of its values is not defined here.
     */
    private int endFlag;
    private String conditionId;
    private String value;

    public int getEndFlag() {
        return endFlag;
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getValue() {
        return value;
    }

    public void setEndFlag(int endFlag) {
        this.endFlag = endFlag;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
