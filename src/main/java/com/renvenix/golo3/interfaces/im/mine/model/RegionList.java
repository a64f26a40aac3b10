package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Region list as the server sends it: regions.
 */
public class RegionList implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<RegionEntity> regions;

    public ArrayList<RegionEntity> getRegions() {
        return regions;
    }
}
