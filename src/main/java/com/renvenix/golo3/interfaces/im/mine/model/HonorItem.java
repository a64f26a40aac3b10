package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Honor item as the server sends it.
 */
public class HonorItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
