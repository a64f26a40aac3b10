/*
 * Wraps a list of OrderForOwnerBean under data; setData keeps the caller's list reference, and
 * getData returns it unchanged.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {

    private List<OrderForOwnerBean> data;

    public List<OrderForOwnerBean> getData() {
        return data;
    }

    public void setData(List<OrderForOwnerBean> data) {
        this.data = data;
    }

}
