package com.renvenix.golo3.interfaces.car.connector.model;

import java.io.Serializable;

/**
 * TODO
 */
public class SIMCardTrafficData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chanel;
    private String internetSimCarSate;
    private String simCardStartDate;
    private boolean flowEndDate;
    private String simCardEndDate;
    private boolean countryOver;
    private String usedFlow;
    private boolean flowOver;
    private boolean provinceOver;

    public String getChanel() {
        return chanel;
    }

    public String getInternetSimCarSate() {
        return internetSimCarSate;
    }

    public String getSimCardStartDate() {
        return simCardStartDate;
    }

    public boolean getFlowEndDate() {
        return flowEndDate;
    }

    public String getSimCardEndDate() {
        return simCardEndDate;
    }

    public boolean getCountryOver() {
        return countryOver;
    }

    public String getUsedFlow() {
        return usedFlow;
    }

    public boolean getFlowOver() {
        return flowOver;
    }

    public boolean getProvinceOver() {
        return provinceOver;
    }
}
