package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Red detail entity as the server sends it.
 */
public class RedDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
