package com.renvenix.golo3.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class CommonData<T> implements Serializable {

    private static final long serialVersionUID = 1L;
}
