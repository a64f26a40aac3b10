/*
 * Serializable wrapper around a list of OrderForOwnerBean; serializing it works only if the list
 * and each element are serializable too.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;
import java.util.List;

public class OderListForOwerBean implements Serializable {
    private List<OrderForOwnerBean> data;

    public List<OrderForOwnerBean> getData() {
        return data;
    }

    public void setData(List<OrderForOwnerBean> data) {
        this.data = data;
    }
}
