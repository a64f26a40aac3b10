package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Seller online client entity as the server sends it.
 */
public class SellerOnlineClientEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
