package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Seller online tech entity as the server sends it.
 */
public class SellerOnlineTechEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
