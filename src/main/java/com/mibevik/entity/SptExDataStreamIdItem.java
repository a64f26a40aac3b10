/*
 * Serializable bean for one data stream item: a text id, its resolved name, a state string and the
 * value string.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 数据流项：文本库 Id、名称、单位和数值
 */
public class SptExDataStreamIdItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Fields default to empty strings rather than null. DataStreamItemActivity receives a list of
     * these in its SPT_DATASTREAM_ID_EX extra and hands it to DataStreamAdapter without reading
     * the fields itself.
     */
    private String streamTextId = "";
    private String streamTextIdContent = "";
    private String streamState = "";
    private String streamStr = "";

    public String getStreamTextId() {
        return streamTextId;
    }

    public void setStreamTextId(String streamTextId) {
        this.streamTextId = streamTextId;
    }

    public String getStreamTextIdContent() {
        return streamTextIdContent;
    }

    public void setStreamTextIdContent(String streamTextIdContent) {
        this.streamTextIdContent = streamTextIdContent;
    }

    public String getStreamState() {
        return streamState;
    }

    public void setStreamState(String streamState) {
        this.streamState = streamState;
    }

    public String getStreamStr() {
        return streamStr;
    }

    public void setStreamStr(String streamStr) {
        this.streamStr = streamStr;
    }

}
