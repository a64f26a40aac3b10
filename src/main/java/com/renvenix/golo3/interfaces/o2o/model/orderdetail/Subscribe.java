package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import java.io.Serializable;

/**
 * TODO
 */
public class Subscribe implements Serializable {

    private static final long serialVersionUID = 1L;
}
