package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Flow package info as the server sends it.
 */
public class FlowPackageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String packageId;
    public String packageName;
    public String expireTime;
    public String amount;


}
