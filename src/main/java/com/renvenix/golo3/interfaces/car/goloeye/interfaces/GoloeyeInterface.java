package com.renvenix.golo3.interfaces.car.goloeye.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class GoloeyeInterface implements Serializable {

    private static final long serialVersionUID = 1L;
}
