package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Region entity as the server sends it: code.
 */
public class RegionEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String display;
    private String code;
    public String ncode;
    public String pcode;

    public String getDisplay() {
        return display;
    }

    public String getCode() {
        return code;
    }

    public String ccode;


}
