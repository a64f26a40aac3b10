/*
 * Pairs repair posts with user records: repairInfos maps a string key to each RepairInfo, and
 * usersMap maps a string key to a UserInfo. Both are stored and returned as the same map objects.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import java.util.LinkedHashMap;

import java.util.Map;
import java.util.List;
import java.io.Serializable;

/**
 * Repair list info as the server sends it: repairInfos, usersMap.
 */
public class RepairListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Because this is declared as a LinkedHashMap, iterating repairInfos follows the order in
     * which entries were put in.
     */
    private LinkedHashMap<String,RepairInfo> repairInfos;
    private Map<String,UserInfo> usersMap;

    public LinkedHashMap<String,RepairInfo> getRepairInfos() {
        return repairInfos;
    }

    public Map<String,UserInfo> getUsersMap() {
        return usersMap;
    }



    public void setRepairInfos(LinkedHashMap<String,RepairInfo> repairInfos) {
        this.repairInfos = repairInfos;
    }

    public void setUsersMap(Map<String,UserInfo> usersMap) {
        this.usersMap = usersMap;
    }
}
