package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * Unfamiliar shop entity as the server sends it: a shop the user does not follow (nearby or
 * recommended), with the fields of every shop.
 */
public class UnfamiliarShopEntity extends BaseShopEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
