/*
 * Pairs an integer status with a fee amount held as a double; both default to 0 when never set, so
 * a zero fee and an unset one look alike.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 服务费
 */
public class ServiceMessageBean implements Serializable {
    private int status;
    private double money;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
