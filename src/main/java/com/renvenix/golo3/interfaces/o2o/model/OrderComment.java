package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * TODO
 */
public class OrderComment implements Serializable {

    private static final long serialVersionUID = 1L;
}
