/*
 * Wraps one int station id, unlike the String station codes used by the other station requests.
 */
package com.zenmeno.instago.net.request;

/**
 * 充电站详情
 */
public class ChargeStationDetailRequest {
    private int stationId;

    public ChargeStationDetailRequest(int stationId) {
        this.stationId = stationId;
    }
}
