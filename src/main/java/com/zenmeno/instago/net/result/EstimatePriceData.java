/*
 * Holds a price estimate as four Strings: distance, totalFee, startFee and overFee. The class does
 * no arithmetic, so totalFee is whatever was set and is not checked against startFee plus overFee.
 * Callers that add these values must parse each one.
 */
package com.zenmeno.instago.net.result;

public class EstimatePriceData {


    private String distance;
    private String totalFee;
    private String startFee;
    private String overFee;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getStartFee() {
        return startFee;
    }

    public void setStartFee(String startFee) {
        this.startFee = startFee;
    }

    public String getOverFee() {
        return overFee;
    }

    public void setOverFee(String overFee) {
        this.overFee = overFee;
    }
}
