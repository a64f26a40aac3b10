package com.renvenix.golo3.interfaces.car.technical.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class TechnicalInterfaces implements Serializable {

    private static final long serialVersionUID = 1L;
}
