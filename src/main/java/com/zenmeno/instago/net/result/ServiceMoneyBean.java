/*
 * Pairs an integer status with a fee amount kept as text, so the value stays as received and must
 * be parsed before any arithmetic.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 送车上门/上门取车服务费
 */
public class ServiceMoneyBean implements Serializable {
    private int status;
    private String money;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
