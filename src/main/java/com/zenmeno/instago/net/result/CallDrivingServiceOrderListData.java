/*
 * Pairs a list of order entries with a total fee kept as text. The total is stored as given, not
 * summed from the list here.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class CallDrivingServiceOrderListData {
    private List<CallDrivingServiceOrderData> list;
    private String totalFee;

    public List<CallDrivingServiceOrderData> getList() {
        return list;
    }

    public void setList(List<CallDrivingServiceOrderData> list) {
        this.list = list;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
