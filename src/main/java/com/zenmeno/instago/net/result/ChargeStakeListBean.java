/*
 * Wraps a list of ChargeStakeBean items in one data field; getData returns whatever setData last
 * stored, or null before that.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class ChargeStakeListBean {
    private List<ChargeStakeBean> data;

    public List<ChargeStakeBean> getData() {
        return data;
    }

    public void setData(List<ChargeStakeBean> data) {
        this.data = data;
    }
}
