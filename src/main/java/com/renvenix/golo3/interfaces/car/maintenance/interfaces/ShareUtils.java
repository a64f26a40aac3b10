package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class ShareUtils implements Serializable {

    private static final long serialVersionUID = 1L;
}
