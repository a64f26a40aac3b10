package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * Software info as the server sends it.
 */
public class SoftwareInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
