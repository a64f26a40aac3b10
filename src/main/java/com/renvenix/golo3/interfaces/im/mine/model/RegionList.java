package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * TODO
 */
public class RegionList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String regions;

    public String getRegions() {
        return regions;
    }
}
