package com.renvenix.golo3.interfaces.car.goloeye.model;

import java.io.Serializable;

/**
 * TODO
 */
public class GoloeyeEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
