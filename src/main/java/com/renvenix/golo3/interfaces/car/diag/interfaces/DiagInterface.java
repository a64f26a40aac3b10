package com.renvenix.golo3.interfaces.car.diag.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class DiagInterface implements Serializable {

    private static final long serialVersionUID = 1L;
}
