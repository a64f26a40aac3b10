package com.renvenix.golo3.interfaces.map.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class SingleMonthResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RecordInfo> monthRecordList;
    private String code;
    private String msg;

    public List<RecordInfo> getMonthRecordList() {
        return monthRecordList;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
