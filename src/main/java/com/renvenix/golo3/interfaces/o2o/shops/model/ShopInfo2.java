package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * Shop info2 as the server sends it.
 */
public class ShopInfo2 implements Serializable {

    private static final long serialVersionUID = 1L;
}
