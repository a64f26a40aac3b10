package com.renvenix.golo3.interfaces.map.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class RecordInfoResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private List<RecordInfo> recordList;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RecordInfo> getRecordList() {
        return recordList;
    }

    public String getMsg() {
        return msg;
    }
}
