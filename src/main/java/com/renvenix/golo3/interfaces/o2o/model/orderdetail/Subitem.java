/*
 * Holds one subitem of an order with its name, total and remain counts, kept as text.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import java.io.Serializable;

/**
 * Subitem as the server sends it: name, total, remain.
 */
public class Subitem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * total and remain are strings; for total "5" and remain "2", the difference 3 needs both
     * parsed first.
     */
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



    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
