package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import java.io.Serializable;

/**
 * Subitem as the server sends it: name, total, remain.
 */
public class Subitem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String total;
    private String remain;

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getRemain() {
        return remain;
    }
}
