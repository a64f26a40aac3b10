/*
 * Holds a list of HonorItem entries with three counts, each through plain getters and setters.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.List;
import java.io.Serializable;

/**
 * Honor result as the server sends it: honorList, firstCount, secondCount, thirdCount.
 */
public class HonorResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The counts are Strings, so arithmetic needs parsing first. None of them is derived from
     * honorList, so they can differ from its size.
     */
    private List<HonorItem> honorList;
    private String firstCount;
    private String secondCount;
    private String thirdCount;

    /**
     * Returns the held list itself, so edits through it change this result; it is null when never
     * set.
     */
    public List<HonorItem> getHonorList() {
        return honorList;
    }

    public String getFirstCount() {
        return firstCount;
    }

    public String getSecondCount() {
        return secondCount;
    }

    public String getThirdCount() {
        return thirdCount;
    }

    public void setHonorList(List<HonorItem> honorList) {
        this.honorList = honorList;
    }

    public void setFirstCount(String firstCount) {
        this.firstCount = firstCount;
    }

    public void setSecondCount(String secondCount) {
        this.secondCount = secondCount;
    }

    public void setThirdCount(String thirdCount) {
        this.thirdCount = thirdCount;
    }
}
