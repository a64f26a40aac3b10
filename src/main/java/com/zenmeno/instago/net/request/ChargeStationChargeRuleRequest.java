/*
 * Wraps a single station code, set once by the constructor and never changed.
 */
package com.zenmeno.instago.net.request;

/**
 * 充电站收费规则
 */
public class ChargeStationChargeRuleRequest {
    private String stationCode;

    public ChargeStationChargeRuleRequest(String stationCode) {
        this.stationCode = stationCode;
    }
}
