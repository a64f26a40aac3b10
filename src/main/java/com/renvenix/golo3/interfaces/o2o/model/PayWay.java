package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Pay way as the server sends it.
 */
public class PayWay implements Serializable {

    private static final long serialVersionUID = 1L;

    public String isEnabled;
    public String balance;
    public int channel;
    public String picId;
    public String payName;
    public String isClickable;

    public String getPayName() {
        return payName;
    }
}
