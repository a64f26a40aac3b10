/*
 * Carries only a station code, with no user id or token field.
 */
package com.zenmeno.instago.net.request;

/**
 * 充电桩列表
 */
public class ChargeStakeListRequest {
    private String stationCode;

    public ChargeStakeListRequest(String stationCode) {
        this.stationCode = stationCode;
    }
}
