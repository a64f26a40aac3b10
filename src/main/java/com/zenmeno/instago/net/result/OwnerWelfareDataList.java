/*
 * Wraps a list of OwnerWelfareData under data; setData keeps the caller's list reference, and
 * getData returns it.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class OwnerWelfareDataList {
    private List<OwnerWelfareData> data;

    public List<OwnerWelfareData> getData() {
        return data;
    }

    public void setData(List<OwnerWelfareData> data) {
        this.data = data;
    }
}
