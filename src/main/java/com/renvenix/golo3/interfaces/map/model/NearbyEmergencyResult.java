/*
 * Groups the results of a nearby emergency query: a key, a total count, the full entry list,
 * separate lists and counts for golos, repaires and techs, and map points. setEmergencyInfos is
 * the only method with logic. It keeps the given list and also builds a separate ArrayList copy,
 * which getList returns.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * Nearby emergency result as the server sends it: key, count, emergencyInfos, list, repairCount, techCount ....
 */
public class NearbyEmergencyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    /**
     * An int, while the per-group counts below are text.
     */
    private int count;
    private List<EmergencyInfo> emergencyInfos;
    /**
     * An ArrayList copy made in setEmergencyInfos. Adding entries to or removing them from the
     * caller's list afterwards does not change it, though both lists share the same entry objects.
     */
    private ArrayList<EmergencyInfo> list;
    private String repairCount;
    private String techCount;
    private String goloCount;
    private List<EmergencyInfo> golos;
    private List<EmergencyInfo> repaires;
    private List<EmergencyInfo> techs;

    public void setKey(String key) {
        this.key = key;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Null input sets both fields to null rather than to an empty list, so getList can return
     * null. Example: a list of three entries is kept as emergencyInfos, and list becomes a new
     * ArrayList holding the same three entries.
     */
    public void setEmergencyInfos(List<EmergencyInfo> emergencyInfos) {
        this.emergencyInfos = emergencyInfos;
        // the category's people are the list the screens draw
        this.list = emergencyInfos == null ? null : new ArrayList<EmergencyInfo>(emergencyInfos);
    }

    public int getCount() {
        return count;
    }

    public ArrayList<EmergencyInfo> getList() {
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

    public List<EmergencyInfo> getGolos() {
        return golos;
    }

    public List<EmergencyInfo> getRepaires() {
        return repaires;
    }

    public List<EmergencyInfo> getTechs() {
        return techs;
    }

    /**
     * Uses the LcLatlng imported from the map logic package, not the class of the same name in
     * this package.
     */
    private List<LcLatlng> latlngs;

    public void setLatlngs(List<LcLatlng> latlngs) {
        this.latlngs = latlngs;
    }
}
