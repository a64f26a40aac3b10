/*
 * Wraps RevenueStreanBean records in a field named list, not data; the list is null until set.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 收入流水
 */
public class RevenueStreanListBean implements Serializable {
    private List<RevenueStreanBean> list;

    public List<RevenueStreanBean> getList() {
        return list;
    }

    public void setList(List<RevenueStreanBean> list) {
        this.list = list;
    }
}
