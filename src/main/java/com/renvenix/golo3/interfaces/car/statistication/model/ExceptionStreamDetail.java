package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;

/**
 * TODO
 */
public class ExceptionStreamDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean desc;
    private boolean suggest;
    private String datas;

    public boolean getDesc() {
        return desc;
    }

    public boolean getSuggest() {
        return suggest;
    }

    public String getDatas() {
        return datas;
    }
}
