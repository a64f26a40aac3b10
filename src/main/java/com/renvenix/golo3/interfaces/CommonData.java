package com.renvenix.golo3.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class CommonData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String syncStatus;
    private String dataList;

    public String getSyncStatus() {
        return syncStatus;
    }

    public String getDataList() {
        return dataList;
    }
}
