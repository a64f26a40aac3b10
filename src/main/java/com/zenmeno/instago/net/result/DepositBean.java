/*
 * Holds a deposit amount as a double and a visibility flag as an int, both 0 when never set.
 */
package com.zenmeno.instago.net.result;

/**
 * 配置信息实体
 */

public class DepositBean {


    private double bond;
    private int isVisible;

    public double getBond() {
        return bond;
    }

    public void setBond(double bond) {
        this.bond = bond;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }
}
