/*
 * Serializable bean for one data stream row on an action-test page: a text id, the resolved name,
 * the current value as a string, and its unit.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 动作测试中的数据流：文本库 Id、名称、数值和单位
 */
public class SptActiveTestStream implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All four fields default to empty strings. The value stays text; DataStreamUtils.isDigit is
     * one way to test whether it reads as a number.
     */
    private String dataStreamId = "";
    private String dataStreamContent = "";
    private String dataStreamStr = "";
    private String unit = "";

    public String getDataStreamId() {
        return dataStreamId;
    }

    public void setDataStreamId(String dataStreamId) {
        this.dataStreamId = dataStreamId;
    }

    public String getDataStreamContent() {
        return dataStreamContent;
    }

    public void setDataStreamContent(String dataStreamContent) {
        this.dataStreamContent = dataStreamContent;
    }

    public String getDataStreamStr() {
        return dataStreamStr;
    }

    public void setDataStreamStr(String dataStreamStr) {
        this.dataStreamStr = dataStreamStr;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
