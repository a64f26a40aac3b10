package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.List;
import java.io.Serializable;

/**
 * Cash account data as the server sends it: dataList.
 */
public class CashAccountData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RedItem> dataList;

    public List<RedItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<RedItem> dataList) {
        this.dataList = dataList;
    }
}
