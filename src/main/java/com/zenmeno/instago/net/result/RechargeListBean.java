/*
 * Wraps PayBean records in one data list, which stays null until set, so check it before
 * iterating.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 充值/发票记录
 */
public class RechargeListBean implements Serializable {
    private List<PayBean> data;

    public List<PayBean> getData() {
        return data;
    }

    public void setData(List<PayBean> data) {
        this.data = data;
    }
}
