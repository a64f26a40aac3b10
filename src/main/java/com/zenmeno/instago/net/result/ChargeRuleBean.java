/*
 * Wraps a list of ChargeFeeBean items in one data field, returning the same list reference that
 * setData stored.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class ChargeRuleBean {

    private List<ChargeFeeBean> data;

    public List<ChargeFeeBean> getData() {
        return data;
    }

    public void setData(List<ChargeFeeBean> data) {
        this.data = data;
    }

}
