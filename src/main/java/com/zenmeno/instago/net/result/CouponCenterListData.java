/*
 * Wraps a list of CouponCenterData under data; the getter returns the stored list itself, which is
 * null until set.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class CouponCenterListData {


    private List<CouponCenterData> data;

    public List<CouponCenterData> getData() {
        return data;
    }

    public void setData(List<CouponCenterData> data) {
        this.data = data;
    }
}
