/*
 * Serializable holder of three strings, byxmdm, bydz and remake, each with a setter.
 */
package com.renvenix.golo3.interfaces.vin.model;

import java.io.Serializable;

/**
 * Vinpt info as the server sends it: byxmdm, bydz, remake.
 */
public class VINPTInfo implements Serializable {

    /**
     * Fixed version for Java serialization, so it doesn't follow the computed default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All three start null until set.
     */
    private String byxmdm;
    private String bydz;
    private String remake;

    public String getByxmdm() {
        return byxmdm;
    }

    public void setByxmdm(String byxmdm) {
        this.byxmdm = byxmdm;
    }

    public void setBydz(String bydz) {
        this.bydz = bydz;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }
}
