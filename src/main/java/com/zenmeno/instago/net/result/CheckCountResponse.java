/*
 * Holds two int counts, supplied together through the only constructor and changeable later by
 * setters, and can go through Java serialization.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

public class CheckCountResponse implements Serializable {
    private int unCheckCount;//待检车数量
    private int willOverTimeCount;//即将超时数量

    /**
     * Every instance starts from explicit counts because there is no no-arg constructor. Pass the
     * unchecked count first; swapping the two ints still compiles.
     */
    public CheckCountResponse(int unCheckCount, int willOverTimeCount) {
        this.unCheckCount = unCheckCount;
        this.willOverTimeCount = willOverTimeCount;
    }

    public int getUnCheckCount() {
        return unCheckCount;
    }

    public void setUnCheckCount(int unCheckCount) {
        this.unCheckCount = unCheckCount;
    }

    public int getWillOverTimeCount() {
        return willOverTimeCount;
    }

    public void setWillOverTimeCount(int willOverTimeCount) {
        this.willOverTimeCount = willOverTimeCount;
    }
}
