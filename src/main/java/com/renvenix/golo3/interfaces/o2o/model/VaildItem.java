package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Vaild item as the server sends it.
 */
public class VaildItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String item_id;

    public String getItem_id() {
        return item_id;
    }
}
