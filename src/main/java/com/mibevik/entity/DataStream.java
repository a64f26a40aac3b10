/*
 * Holds one recordable data stream as a serializable bean: a display name, a state string and an
 * integer count, each read and written through plain getters and setters.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 记录的数据流：名称、单位和记录次数
 */
public class DataStream implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name = "";
    private String streamState = "";
    /**
     * count defaults to 0; DataStreamSelectActivity passes it to GraphView.pushDataToChart to pick
     * which value in each frame is plotted.
     */
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamState() {
        return streamState;
    }

    public void setStreamState(String streamState) {
        this.streamState = streamState;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
