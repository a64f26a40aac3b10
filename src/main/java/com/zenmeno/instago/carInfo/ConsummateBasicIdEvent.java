/*
 * Carries a vehicle's goloVehID as an event object; the id is set at construction and can be
 * replaced later.
 */
package com.zenmeno.instago.carInfo;

public class ConsummateBasicIdEvent{

    /**
     * 车辆的goloVehID
     */
    private String goloVehID;

    public ConsummateBasicIdEvent(String goloVehID) {
        this.goloVehID = goloVehID;
    }

    public String getGoloVehID() {
        return goloVehID;
    }

    public void setGoloVehID(String goloVehID) {
        this.goloVehID = goloVehID;
    }
}
