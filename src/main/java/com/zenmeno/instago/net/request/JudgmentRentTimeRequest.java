/*
 * Bundles a vehicle id with begin and end times for a rental-time check; with no accessors, the
 * values stay as set at construction.
 */
package com.zenmeno.instago.net.request;

public class JudgmentRentTimeRequest {
   private String vehId;
    private String orderZkydycBeginTime;
    private String orderZkydycEndTime;

    /**
     * The second argument, named period, becomes orderZkydycBeginTime.
     */
    public JudgmentRentTimeRequest(String vehId, String period, String orderZkydycEndTime) {
        this.vehId = vehId;
        this.orderZkydycBeginTime = period;
        this.orderZkydycEndTime = orderZkydycEndTime;
    }
}
