/*
 * Read-only group of VehicleControlBaseInfo items with a name, a purchased flag, a showType and a
 * goodsId.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Vehicle control group as the server sends it: items, name, purchased, showType, goodsId.
 */
public class VehicleControlGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<VehicleControlBaseInfo> items;
    private String name;
    /**
     * A primitive boolean and int, so an absent purchased reads as false and an absent showType
     * reads as 0.
     */
    private boolean purchased;
    private int showType;
    private String goodsId;

    public List<VehicleControlBaseInfo> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public int getShowType() {
        return showType;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
