package com.renvenix.golo3.interfaces.map.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class NearbyEmergencyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private int count;
    private List<EmergencyInfo> emergencyInfos;
    private List<Object> list;
    private String repairCount;
    private String techCount;
    private String goloCount;
    private String golos;
    private String repaires;
    private String techs;

    public void setKey(String key) {
        this.key = key;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEmergencyInfos(List<EmergencyInfo> emergencyInfos) {
        this.emergencyInfos = emergencyInfos;
    }

    public List<Object> getList() {
        return list;
    }

    public String getRepairCount() {
        return repairCount;
    }

    public String getTechCount() {
        return techCount;
    }

    public String getGoloCount() {
        return goloCount;
    }

    public String getGolos() {
        return golos;
    }

    public String getRepaires() {
        return repaires;
    }

    public String getTechs() {
        return techs;
    }
}
