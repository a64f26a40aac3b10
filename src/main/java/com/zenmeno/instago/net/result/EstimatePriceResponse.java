/*
 * Holds four strings for a price estimate: distance, total fee, start fee and over fee. All four
 * are set together by the only constructor and can be changed one at a time through setters.
 * Nothing is parsed or checked, so amounts stay as the text given.
 */
package com.zenmeno.instago.net.result;

public class EstimatePriceResponse {
    private String distance;
    private String totalFee;
    private String startFee;
    private String overFee;

    /**
     * There is no no-argument constructor, so every instance needs all four values up front; null
     * is accepted for any of them.
     */
    public EstimatePriceResponse(String distance, String totalFee, String startFee, String overFee) {
        this.distance = distance;
        this.totalFee = totalFee;
        this.startFee = startFee;
        this.overFee = overFee;
    }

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

    @Override
    public String toString() {
        return "EstimatePriceResponse{" +
                "distance='" + distance + '\'' +
                ", totalFee='" + totalFee + '\'' +
                ", startFee='" + startFee + '\'' +
                ", overFee='" + overFee + '\'' +
                '}';
    }
}
