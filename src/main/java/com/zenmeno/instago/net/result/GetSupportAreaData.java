/*
 * Pairs an area id with its display name, both strings with a plain getter and setter; no lookup
 * or validation is done here.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 车管家服务区域
 */
public class GetSupportAreaData implements Serializable {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
