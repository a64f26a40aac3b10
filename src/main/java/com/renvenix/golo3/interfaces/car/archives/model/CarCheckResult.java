package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * TODO
 */
public class CarCheckResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
