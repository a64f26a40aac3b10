package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Trace record as the server sends it: id.
 */
public class TraceRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
