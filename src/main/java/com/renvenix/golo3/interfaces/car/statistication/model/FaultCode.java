package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;

/**
 * Fault code as the server sends it.
 */
public class FaultCode implements Serializable {

    private static final long serialVersionUID = 1L;
}
