package com.renvenix.golo3.interfaces.vin.model;

import java.io.Serializable;

/**
 * TODO
 */
public class VINPTInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
