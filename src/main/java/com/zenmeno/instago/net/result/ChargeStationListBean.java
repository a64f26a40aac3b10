/*
 * Wraps a list of ChargeStationBean items; the getter returns the stored list itself, which is
 * null until set.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class ChargeStationListBean {


    private List<ChargeStationBean> data;

    public List<ChargeStationBean> getData() {
        return data;
    }

    public void setData(List<ChargeStationBean> data) {
        this.data = data;
    }
}
