package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * TODO
 */
public class RegionEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean display;
    private String code;
    public String ncode;
    public String pcode;

    public boolean getDisplay() {
        return display;
    }

    public String getCode() {
        return code;
    }
}
