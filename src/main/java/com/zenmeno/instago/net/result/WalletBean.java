/*
 * Serializable wallet bean with plain getters and setters. deposit, isCanPresent and totalFee are
 * strings, so callers must parse them before any arithmetic, while status is an int that reads 0
 * until set.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 钱包
 */
public class WalletBean implements Serializable {
    private String deposit;
    private String isCanPresent;
    private int status;
    private String totalFee;

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getIsCanPresent() {
        return isCanPresent;
    }

    public void setIsCanPresent(String isCanPresent) {
        this.isCanPresent = isCanPresent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
