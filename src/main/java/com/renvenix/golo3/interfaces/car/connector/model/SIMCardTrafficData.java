/*
 * Carries a SIM card's traffic and validity record as the server reports it, as nine strings:
 * chanel, the card state, start and end dates, the flow end date, the used flow, and the
 * over-limit figures for country, flow and province. The class only reads its fields out; none is
 * assigned here, so a missing one returns null.
 */
package com.renvenix.golo3.interfaces.car.connector.model;

import java.io.Serializable;

/**
 * Sim card traffic data as the server sends it: chanel, internetSimCarSate, simCardStartDate, flowEndDate, simCardEndDate, countryOver ....
 */
public class SIMCardTrafficData implements Serializable {

    /**
     * Fixed stream id, so serialized copies stay readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String chanel;
    private String internetSimCarSate;
    private String simCardStartDate;
    private String flowEndDate;
    private String simCardEndDate;
    private String countryOver;
    private String usedFlow;
    private String flowOver;
    private String provinceOver;

    public String getChanel() {
        return chanel;
    }

    public String getInternetSimCarSate() {
        return internetSimCarSate;
    }

    public String getSimCardStartDate() {
        return simCardStartDate;
    }

    public String getFlowEndDate() {
        return flowEndDate;
    }

    public String getSimCardEndDate() {
        return simCardEndDate;
    }

    public String getCountryOver() {
        return countryOver;
    }

    public String getUsedFlow() {
        return usedFlow;
    }

    public String getFlowOver() {
        return flowOver;
    }

    public String getProvinceOver() {
        return provinceOver;
    }
}
