/*
 * Describes one charging pile: a pilecode string plus eletype and status as ints. The ints read as
 * 0 when never set, so 0 cannot mark an absent value.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 充电桩
 */
public class ChargeStakeBean implements Serializable {
    private String pilecode;
    private int eletype;
    private int status;

    public String getPilecode() {
        return pilecode;
    }

    public void setPilecode(String pilecode) {
        this.pilecode = pilecode;
    }

    public int getEletype() {
        return eletype;
    }

    public void setEletype(int eletype) {
        this.eletype = eletype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
