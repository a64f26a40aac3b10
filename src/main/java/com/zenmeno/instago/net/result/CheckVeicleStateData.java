package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * Answer of the car state check: state "1" means the car can be switched directly, the other
 * codes ("0", "2", "3", ...) need rental management first.
 */
public class CheckVeicleStateData implements Serializable {
    private String state;

    public String getState() {
        return state;
    }
}
