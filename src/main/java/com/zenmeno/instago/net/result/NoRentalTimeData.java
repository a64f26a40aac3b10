/*
 * Wraps a list of NoRentalTimeBean items in its data field, which stays null until setData runs.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class NoRentalTimeData {
    private List<NoRentalTimeBean> data;

    public List<NoRentalTimeBean> getData() {
        return data;
    }

    public void setData(List<NoRentalTimeBean> data) {
        this.data = data;
    }
}
