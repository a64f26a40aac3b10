package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * TODO
 */
public class CashOptionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String total;
    private String handledAmount;
    private String consumedAmount;
    private String unusedAmount;
    private boolean pwdSet;
    private String pwdStatus;

    public String getTotal() {
        return total;
    }

    public String getHandledAmount() {
        return handledAmount;
    }

    public String getConsumedAmount() {
        return consumedAmount;
    }

    public String getUnusedAmount() {
        return unusedAmount;
    }

    public boolean isPwdSet() {
        return pwdSet;
    }

    public String getPwdStatus() {
        return pwdStatus;
    }
}
