/*
 * Wraps a list of CarOwnerVehiclesData entries under one data field; getData returns null until
 * setData stores a list.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class CarOwnerVehiclesListData {
    private List<CarOwnerVehiclesData> data;

    public List<CarOwnerVehiclesData> getData() {
        return data;
    }

    public void setData(List<CarOwnerVehiclesData> data) {
        this.data = data;
    }
}
