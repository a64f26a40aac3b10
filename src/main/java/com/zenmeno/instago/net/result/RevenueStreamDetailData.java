/*
 * Wraps one list: the setter keeps the caller's list itself, the getter hands back that same list,
 * and it stays null until set.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class RevenueStreamDetailData {

    private List<UserAssignsBean> data;

    public List<UserAssignsBean> getData() {
        return data;
    }

    public void setData(List<UserAssignsBean> data) {
        this.data = data;
    }
}
