package com.renvenix.golo3.interfaces.diagnose;

import java.io.Serializable;

/**
 * TODO
 */
public class ShoppingCarDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
