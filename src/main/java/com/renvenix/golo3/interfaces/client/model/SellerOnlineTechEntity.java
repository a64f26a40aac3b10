package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * TODO
 */
public class SellerOnlineTechEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
