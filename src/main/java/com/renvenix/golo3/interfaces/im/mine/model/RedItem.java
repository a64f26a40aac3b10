package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red item as the server sends it.
 */
public class RedItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
