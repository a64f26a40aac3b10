/*
 * Serializable bean for one action-test page, pairing the buttons to show with the data streams to
 * list. ActiveTestActivity reads both from its ACTIVE_TEST extra.
 */
package com.mibevik.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动作测试页：按钮和数据流
 */
public class SptActiveTest implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both lists start empty and are returned live; ActiveTestActivity makes one Button per entry
     * and passes the stream list straight to StremAdapter.
     */
    private ArrayList<SptActiveTestButton> activeTestButtons = new ArrayList<SptActiveTestButton>();
    private ArrayList<SptActiveTestStream> activeTestStreams = new ArrayList<SptActiveTestStream>();

    public ArrayList<SptActiveTestButton> getActiveTestButtons() {
        return activeTestButtons;
    }

    public void setActiveTestButtons(ArrayList<SptActiveTestButton> activeTestButtons) {
        this.activeTestButtons = activeTestButtons;
    }

    public ArrayList<SptActiveTestStream> getActiveTestStreams() {
        return activeTestStreams;
    }

    public void setActiveTestStreams(ArrayList<SptActiveTestStream> activeTestStreams) {
        this.activeTestStreams = activeTestStreams;
    }

}
