/*
 * Serializable bean for one data stream item that carries separate ids for its name and its unit,
 * plus the resolved name, the resolved unit and the value string.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 大众数据流项：名称 Id、单位 Id、名称、单位和数值
 */
public class SptVwDataStreamIdItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Each id has a matching *Content field. Setting an id does not fill its content, so both must
     * be set.
     */
    private String streamTextId = "";
    private String streamUnitId = "";
    private String streamTextIdContent = "";
    private String streamUnitIdContent = "";
    /**
     * VWDataStreamActivity shows each item as the name, four spaces, the value, a space, then the
     * unit, e.g. "Speed    50 km/h".
     */
    private String streamStr = "";

    public String getStreamTextId() {
        return streamTextId;
    }

    public void setStreamTextId(String streamTextId) {
        this.streamTextId = streamTextId;
    }

    public String getStreamUnitId() {
        return streamUnitId;
    }

    public void setStreamUnitId(String streamUnitId) {
        this.streamUnitId = streamUnitId;
    }

    public String getStreamTextIdContent() {
        return streamTextIdContent;
    }

    public void setStreamTextIdContent(String streamTextIdContent) {
        this.streamTextIdContent = streamTextIdContent;
    }

    public String getStreamUnitIdContent() {
        return streamUnitIdContent;
    }

    public void setStreamUnitIdContent(String streamUnitIdContent) {
        this.streamUnitIdContent = streamUnitIdContent;
    }

    public String getStreamStr() {
        return streamStr;
    }

    public void setStreamStr(String streamStr) {
        this.streamStr = streamStr;
    }

}
