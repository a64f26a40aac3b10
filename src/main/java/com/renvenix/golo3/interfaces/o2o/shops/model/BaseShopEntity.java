package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * TODO
 */
public class BaseShopEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
