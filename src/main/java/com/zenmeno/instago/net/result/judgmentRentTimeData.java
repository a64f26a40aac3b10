/*
 * Serializable wrapper around one list of NoRentalTimeBean; getData returns null until setData
 * runs, so callers must handle both null and empty.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 租车时间内不可租的日期（为空表示可租）
 */
public class judgmentRentTimeData implements Serializable {
    private List<NoRentalTimeBean> data;

    public List<NoRentalTimeBean> getData() {
        return data;
    }

    public void setData(List<NoRentalTimeBean> data) {
        this.data = data;
    }
}
