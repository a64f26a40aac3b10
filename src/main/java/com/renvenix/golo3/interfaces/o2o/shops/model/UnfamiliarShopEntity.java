package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * Unfamiliar shop entity as the server sends it.
 */
public class UnfamiliarShopEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
