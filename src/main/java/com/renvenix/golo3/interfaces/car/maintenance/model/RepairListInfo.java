package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class RepairListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> repairInfos;
    private List<Object> usersMap;

    public List<Object> getRepairInfos() {
        return repairInfos;
    }

    public List<Object> getUsersMap() {
        return usersMap;
    }
}
