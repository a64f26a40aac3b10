package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Business evaluate info as the server sends it.
 */
public class BusinessEvaluateInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
