/*
 * Carries a list of RedParent entries together with sum and datetime_new as Strings. Only dataList
 * has a setter; the other two fields can only be read from outside.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.List;
import java.io.Serializable;

/**
 * Account data as the server sends it: dataList, sum, datetime_new.
 */
public class AccountData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RedParent> dataList;
    private String sum;
    private String datetime_new;

    public List<RedParent> getDataList() {
        return dataList;
    }

    public void setDataList(List<RedParent> dataList) {
        this.dataList = dataList;
    }

    public String getSum() {
        return sum;
    }

    public String getDatetime_new() {
        return datetime_new;
    }
}
