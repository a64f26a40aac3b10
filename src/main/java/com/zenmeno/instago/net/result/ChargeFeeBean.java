/*
 * Pairs a fee name with a list of fee strings. The list is stored and returned by reference and is
 * null until set.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 充电收费项目
 */
public class ChargeFeeBean implements Serializable {
    private String feeName;
    private List<String> feeList;

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public List<String> getFeeList() {
        return feeList;
    }

    public void setFeeList(List<String> feeList) {
        this.feeList = feeList;
    }
}
