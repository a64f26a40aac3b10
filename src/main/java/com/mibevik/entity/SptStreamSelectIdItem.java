/*
 * A serializable data-stream choice with an id, its display text and a position. Items sort by
 * display text.
 */
package com.mibevik.entity;

import java.io.Serializable;

public class SptStreamSelectIdItem implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    private String streamSelectId;
    private String streamSelectStr = "";
    private int site = 0;


    public String getStreamSelectId() {
        return streamSelectId;
    }

    public void setStreamSelectId(String streamSelectId) {
        this.streamSelectId = streamSelectId;
    }

    public String getStreamSelectStr() {
        return streamSelectStr;
    }

    public void setStreamSelectStr(String streamSelectStr) {
        this.streamSelectStr = streamSelectStr;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    /**
     * Orders items by lexicographic, case-sensitive String.compareTo on the display text, so "ABS"
     * sorts before "abs". Any other type throws ClassCastException, and text set to null throws
     * NullPointerException.
     */
    public int compareTo(Object another) {
        String name1 = this.getStreamSelectStr();
        String name2 = ((SptStreamSelectIdItem) another).getStreamSelectStr();
        return name1.compareTo(name2);
    }

}
