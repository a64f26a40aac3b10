package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class HonorResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> honorList;
    private String firstCount;
    private String secondCount;
    private String thirdCount;

    public List<Object> getHonorList() {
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
}
