package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Pay way: channel code, its picture and name; the account balance way (channel 200) also
 * carries the balance, whether it has been loaded (isEnabled) and whether it covers the amount
 * (isClickable, true for every other way).
 */
public class PayWay implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isEnabled;
    public float balance;
    public int channel;
    public int picId;
    public String payName;
    public boolean isClickable = true;

    public String getPayName() {
        return payName;
    }
}
