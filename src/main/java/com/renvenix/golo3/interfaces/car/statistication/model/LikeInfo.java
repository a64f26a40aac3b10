package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;

/**
 * Like info as the server sends it.
 */
public class LikeInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
